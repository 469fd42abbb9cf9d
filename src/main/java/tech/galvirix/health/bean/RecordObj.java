package tech.galvirix.health.bean;

public class RecordObj {


    /**
     * _id : 5a8d81e2159b2250939bb38e
     * userId : 3
     * peopleId : 3
     * typeId : 1006
     * typeName : 温度
     * paramImage : 1511320484441384.jpg
     * paramTypeId : 02
     * paramTypeName : 温度
     * date : 1519371748000
     */

    public String _id;
    /**
     * IDs and type codes are strings, so paramTypeId keeps its leading zero, as in "02"; date is
     * epoch milliseconds.
     */
    public String userId;
    public String peopleId;
    public String typeId;
    public String typeName;
    public String paramImage;
    public String paramTypeId;
    public String paramTypeName;
    public long date;
}
