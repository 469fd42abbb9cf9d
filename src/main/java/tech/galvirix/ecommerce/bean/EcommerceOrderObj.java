/*
 * Offline order record, Serializable so it can travel between screens, with the shop, discount and
 * comment data stored as strings.
 */
package tech.galvirix.ecommerce.bean;

import java.io.Serializable;

/**
 * Des : 线下订单 列表
 */

public class EcommerceOrderObj implements Serializable {

    /**
     * id : 76329fa5-b774-47e1-8c89-844d7b6c4445
     * shopId : 261669272b074284a6323f9930427708
     * shopName :
     * shopPicture :
     * activityType : online
     * activityDiscountsMoney :
     * createDate : 2018-04-11 10:41:32
     * activityDiscountsMoneyDisplay : 1.80
     */

    public String id;
    public String shopId;
    public String shopName;
    public String shopPicture;
    public String activityName;
    public String activityType;
    public String activityDiscountsMoney;
    public String createDate;
    public String activityDiscountsMoneyDisplay;
    public String commentId;
    public String commentStatus;
    public String commentAnonymous;
    public String commentContent;
    /**
     * The only int field; it keeps the Java default of 0 until a value is assigned.
     */
    public int commentScore;
}
