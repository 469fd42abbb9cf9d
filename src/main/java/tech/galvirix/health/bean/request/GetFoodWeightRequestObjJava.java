/*
 * Request for food weight data, filtered by a single type id.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述：饮食重量Request
 *
 */

public class GetFoodWeightRequestObjJava extends MBaseJavaParamsObj {
    public String typeId;

}
