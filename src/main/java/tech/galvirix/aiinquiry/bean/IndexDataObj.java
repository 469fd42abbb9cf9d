/*
 * Serializable index entry holding a list of UerAllIndexDTOListObj values and one
 * LrtzDictionaryDTOObj, plus two public temporary fields for a data type code and its description.
 */
package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexDataObj implements Serializable {

    /**
     * Leaves tempDataType at its default of -1 and every other field null.
     */
    public IndexDataObj() {
    }

    /**
     * Sets only the temporary fields; the list and the dictionary stay null until their setters
     * run.
     */
    public IndexDataObj(int tempDataType, String tempDataDes) {
        this.tempDataType = tempDataType;
        this.tempDataDes = tempDataDes;
    }


    private ArrayList<UerAllIndexDTOListObj> userAllIndexDTOList;
    private LrtzDictionaryDTOObj lrtzDictionaryDTO;


    // 临时保存的数据类型，默认 -1
    public int tempDataType = -1;
    /**
     * Null unless it is set through the two-argument constructor or assigned directly.
     */
    public String tempDataDes;

    public ArrayList<UerAllIndexDTOListObj> getUserAllIndexDTOList() {
        return userAllIndexDTOList;
    }

    public void setUserAllIndexDTOList(ArrayList<UerAllIndexDTOListObj> userAllIndexDTOList) {
        this.userAllIndexDTOList = userAllIndexDTOList;
    }

    public LrtzDictionaryDTOObj getLrtzDictionaryDTO() {
        return lrtzDictionaryDTO;
    }

    public void setLrtzDictionaryDTO(LrtzDictionaryDTOObj lrtzDictionaryDTO) {
        this.lrtzDictionaryDTO = lrtzDictionaryDTO;
    }
}
