/*
 * Paging parameters for the coin history list; pageNo and pageSize stay 0 unless set.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class CoinDetailListRequestObjJava extends MBaseJavaParamsObj {
    /**
     * pageSize : 10
     * pageNo : 1
     */

    public int pageSize;
    public int pageNo;
}
