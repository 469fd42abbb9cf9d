/*
 * Food recommendation request; the int flag is stored as its decimal string, so 2 becomes "2".
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类的用途描述： 推荐食物
 */
public class RecommendFoodRequestObjJava extends MBaseJavaParamsObj {

    public String flag;

    public RecommendFoodRequestObjJava(int flag){
        this.flag = String.valueOf(flag);
    }
}
