/*
 * Request naming the sport record to delete by its record id.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述：删除运动
 */

public class DeleteSportRequestObjJava extends MBaseJavaParamsObj {
    public String recordId;
}
