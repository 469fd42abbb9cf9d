/*
 * One sport category whose fields are all Strings. Because sort is text, comparing it as text puts
 * "10" before "5", so compare it as a number.
 */
package tech.galvirix.health.bean;

public class SportRecordClassifyObj {
    /**
     * createDate : 2018-06-06 00:00:00
     * updateDate : 2018-06-06 00:00:00
     * categoryName : 其他
     * sort : 5
     * typeId : 00006
     * logicDelete : 0
     */

    public String createDate;
    public String updateDate;
    public String categoryName;
    public String sort;
    public String typeId;
    public String logicDelete;
}
