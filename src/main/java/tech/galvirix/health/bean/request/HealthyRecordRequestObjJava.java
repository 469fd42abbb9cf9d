/*
 * Request for records of one project at a given time; peopleId defaults to an empty string and is
 * not set by the constructor.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class HealthyRecordRequestObjJava extends MBaseJavaParamsObj {

    public String peopleId ="";//居民
    public String typeId= "";//项目Id
    public long date = 0;//项目时间


    public HealthyRecordRequestObjJava(String typeId,long date){
        this.typeId = typeId;
        this.date = date;
    }

}
