/*
 * Payment result held as eight plain strings, from the app id and prepay id through nonce,
 * timestamp and signature to code.
 */
package tech.galvirix.ecommerce.bean;

/**
 * Des : 生鲜平台 支付结果
 */

public class EcommercePayObj {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String pay_package;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String code;
}
