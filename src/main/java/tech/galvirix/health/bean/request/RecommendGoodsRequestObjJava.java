/*
 * Goods recommendation request carrying the goods name set by the constructor.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class RecommendGoodsRequestObjJava extends MBaseJavaParamsObj {

    public String name;//商品名称

    public RecommendGoodsRequestObjJava(String name){
        this.name = name;
    }
}
