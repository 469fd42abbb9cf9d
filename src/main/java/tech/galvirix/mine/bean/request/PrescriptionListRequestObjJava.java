package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class PrescriptionListRequestObjJava extends MBaseJavaParamsObj{

    /**
     * status    处方状态(0:待配药 1:配送派送中 3:已退回 4:部分退款 5:已退款 )
     * pageNo:页码
     * pageSize:每页条目
     */

    public String status;
    /**
     * Defaults to page 1 with 10 items, unlike the 15 used for interrogations.
     */
    public int pageNo = 1;
    public int pageSize = 10;
}
