package tech.galvirix.ecommerce.bean;

/**
 * Des : 生鲜平台状态信息
 */

public class StatusObj {


    /**
     * message : #
     * status : 200
     */

    public String message;
    /**
     * status is text, e.g. "200", so compare it as a string.
     */
    public String status;
}
