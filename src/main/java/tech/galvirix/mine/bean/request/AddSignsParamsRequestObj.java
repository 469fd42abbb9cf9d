/*
 * Wraps a list of sign data entries under the data key.
 */
package tech.galvirix.mine.bean.request;

import java.io.Serializable;
import java.util.List;

public class AddSignsParamsRequestObj implements Serializable {
    public List<AddSignsDataRequestObj> data;
}
