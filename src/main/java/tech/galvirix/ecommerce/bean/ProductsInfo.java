/*
 * Wraps one product id string, the element type of SelectInfoObj.products_id.
 */
package tech.galvirix.ecommerce.bean;

/**
 * Des :  选择结果
 */

public class ProductsInfo {
    public String product_id;
}
