/*
 * Paged consultation query; by default it asks for product type "1", the first page and 15 items,
 * while serviceType starts null.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class InterrogationRequestObjJava extends MBaseJavaParamsObj{


    /**
     * serviceType : 文章ID rw
     * productType : 产品类型
     * pageNo:页码
     * pageSize:每页条目
     */
    public String serviceType;
    public String productType = "1";
    public int pageNo = 1;
    public int pageSize = 15;
}
