/*
 * Food record request whose constructor picks the fields that are set: id with foodId, or id with
 * mealId and data.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述： 删除饮食记录
 */
public class DeleteOrEditFoodRecordRequestObjJava extends MBaseJavaParamsObj {
    public String id;
    public String foodId;
    public String mealId;
    public String data;
    public DeleteOrEditFoodRecordRequestObjJava(String id,String foodId){
        this.id = id;
        this.foodId = foodId;
    }
    /**
     * foodId stays null here, as mealId and data do in the other constructor.
     */
    public DeleteOrEditFoodRecordRequestObjJava(String id,String mealId,String data){
        this.id = id;
        this.mealId = mealId;
        this.data = data;
    }
}
