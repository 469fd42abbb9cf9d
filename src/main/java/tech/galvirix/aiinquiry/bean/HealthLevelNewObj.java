/*
 * Serializable holder that combines one HealthLevelObj, a list of IndexDataObj entries and an int
 * flag, each reached through a getter and setter.
 */
package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthLevelNewObj implements Serializable {

    /**
     * Despite its name, indexList holds a single HealthLevelObj, not a list.
     */
    private HealthLevelObj indexList;
    private ArrayList<IndexDataObj> concernList;
    /**
     * A plain int, so it reads 0 until it is set.
     */
    private int flag;

    public HealthLevelObj getIndexList() {
        return indexList;
    }

    public void setIndexList(HealthLevelObj indexList) {
        this.indexList = indexList;
    }

    public ArrayList<IndexDataObj> getConcernList() {
        return concernList;
    }

    public void setConcernList(ArrayList<IndexDataObj> concernList) {
        this.concernList = concernList;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
