/*
 * Request for one food's details, keyed by the food id given to the constructor.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class FoodInfoRequestObjJava extends MBaseJavaParamsObj {
    public String foodId;


    public FoodInfoRequestObjJava(String foodId) {
        this.foodId = foodId;
    }
}
