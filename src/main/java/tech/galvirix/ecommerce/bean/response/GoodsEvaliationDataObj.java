/*
 * One element of the GoodsEvaliationResponeObj list: an order id with its goods not yet evaluated.
 */
package tech.galvirix.ecommerce.bean.response;

import java.util.ArrayList;

import tech.galvirix.ecommerce.bean.GoodsEvaliationInfoObj;

public class GoodsEvaliationDataObj
{
    public String cost_item;//成本价费
    public String payed;
    public String order_id;//未评价的订单ID
    public ArrayList<GoodsEvaliationInfoObj> goods;//未评价的商品信息

}
