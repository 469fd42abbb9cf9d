/*
 * Holds a list of sign entries in its data field.
 */
package tech.galvirix.health.bean.request;

import java.io.Serializable;
import java.util.List;

public class AddSignsParamsRequestObj implements Serializable {
    public List<AddSignsDataRequestObj> data;
}
