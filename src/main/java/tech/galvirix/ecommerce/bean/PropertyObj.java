/*
 * Spec choice for the cart: price and image data as strings, with store and goodsNum as ints.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;

/**
 * Des : 购物车 选择数据
 */

public class PropertyObj {

    public String product_id;
    public String price;
    public String mktprice;
    public String image;
    public String spec_value;
    public String spec_name;
    public String name;
    public String bn;
    public ArrayList<String> defalut_img;
    /**
     * An int here, unlike the string stock fields elsewhere; it stays 0 until assigned.
     */
    public int store;
    public int goodsNum;
}
