/*
 * Extends the shared request parameters with a page number and a default page size of 15.
 */
package tech.galvirix.botulib.bean.java;

public class MBaseJavaPageJavaParamsObj extends MBaseJavaParamsObj {

    public int pageSize = 15;
    public int pageNo;

    public MBaseJavaPageJavaParamsObj(int pageNo) {
        this.pageNo = pageNo;
    }
}
