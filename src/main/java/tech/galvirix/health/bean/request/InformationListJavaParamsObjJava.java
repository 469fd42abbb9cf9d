/*
 * Paged list query with a keyword and a flag choosing tag or category.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class InformationListJavaParamsObjJava extends MBaseJavaPageJavaParamsObj {
    /**关键词**/
    public String condition;
    /**标签或者分类**/
    public String flag;
    /**
     * isTag true sets flag to "tag", false to "articleAssortment"; pageNo goes to the paging base
     * class.
     */
    public InformationListJavaParamsObjJava(int pageNo,boolean isTag,String condition){
        super(pageNo);
        this.flag = isTag?"tag":"articleAssortment";
        this.condition = condition;
    }
}
