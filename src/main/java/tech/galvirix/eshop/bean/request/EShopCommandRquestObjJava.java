/*
 * Builds a goods command request whose params field is the goods object serialized to JSON with
 * Gson in the constructor, so later changes to goods are not sent.
 */
package tech.galvirix.eshop.bean.request;

import com.google.gson.Gson;

import tech.galvirix.botulib.bean.MBaseKtParamsObj;

/**
 * 生成商品口令：type 0 普通商品，1 秒杀商品；params 是商品参数的JSON
 */
public class EShopCommandRquestObjJava extends MBaseKtParamsObj {

    public String type;
    public String params;

    public EShopCommandRquestObjJava(String type, EShopCreatePasswordObj goods) {
        this.type = type;
        this.params = new Gson().toJson(goods);
    }
}
