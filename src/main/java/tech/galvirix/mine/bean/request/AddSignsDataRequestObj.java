package tech.galvirix.mine.bean.request;

import java.io.Serializable;

/**
 * All values are Strings, so numbers must be converted to text before assignment.
 */
public class AddSignsDataRequestObj implements Serializable {
    /**
     * dataTypeId : dataTypeId_1
     * typeId : typeId_1
     * value : value_1
     */

    public String dataTypeId;
    public String typeId;
    public String value;
}
