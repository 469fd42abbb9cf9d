/*
 * Right-hand goods entry in the classification list, with prices as strings and a list of product
 * ids.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;

/**
 * Des : 分类列表 右侧商品
 */

public class SelectInfoObj {

    /**
     * goods_id : 15
     * name : 袜子
     * price : 12.00
     * products_id : [{"product_id":"17"},{"product_id":"18"},{"product_id":"19"},{"product_id":"20"},{"product_id":"21"},{"product_id":"22"},{"product_id":"23"}]
     * mktprice : 23.00
     */

    public String goods_id;
    public String name;
    public String image_default_id;
    public String src;
    public String price;
    public String mktprice;
    /**
     * Each element wraps one product id; the sample shows seven products under a single goods id.
     */
    public ArrayList<ProductsInfo> products_id;
}
