package tech.galvirix.ecommerce.bean;

/**
 * Des : 生鲜平台生成口令
 */

public class SpellPasswordeObj {


    /**
     * command : ￥Udl3boH0GNC￥
     */

    public String command;
}
