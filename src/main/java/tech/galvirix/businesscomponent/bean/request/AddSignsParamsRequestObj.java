/*
 * Wraps a list of sign entries under a single data field for serialization.
 */
package tech.galvirix.businesscomponent.bean.request;

import java.io.Serializable;
import java.util.List;

public class AddSignsParamsRequestObj implements Serializable {

    public List<AddSignsDataRequestObj> data;

}
