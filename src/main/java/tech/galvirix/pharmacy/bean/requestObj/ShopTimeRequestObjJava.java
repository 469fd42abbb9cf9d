package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ShopTimeRequestObjJava  extends MBaseJavaParamsObj{
    public String startTime; //string 营业开始时间
    public String endTime; //string 营业结束时间
    /**
     * All three start null; id names the record these times belong to.
     */
    public String id; //string 主键id
}
