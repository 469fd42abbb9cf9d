/*
 * Asks whether sport data exists for a date held as a long.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 运动数据标志
 */

public class SportHaveRequestObjJava extends MBaseJavaParamsObj {
    public long date;
}
