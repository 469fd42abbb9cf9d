/*
 * One sign value tied to an info type id and a data type id.
 */
package tech.galvirix.health.bean.request;

import java.io.Serializable;

public class AddSignsDataRequestObj implements Serializable {
    public String typeId;//info id
    public String value;
    public String dataTypeId;//data id
}
