/*
 * Holds one sign entry: data type id, type id and its value as text.
 */
package tech.galvirix.businesscomponent.bean.request;

import java.io.Serializable;

public class AddSignsDataRequestObj implements Serializable {
    public String dataTypeId;
    public String typeId;
    public String value;
}
