/*
 * Holds one type's records and their unit; each inner item keeps createTime, a String value, a
 * data type id and a source.
 */
package tech.galvirix.health.bean;

import java.util.ArrayList;

public class SignsNewRecordObj {
    public String typeId;
    public String unit;

    public class SignsNewObj{
        public long createTime;
        public String value;
        public String dataTypeId;
        public String source;

    }

    public ArrayList<SignsNewObj> items;
}
