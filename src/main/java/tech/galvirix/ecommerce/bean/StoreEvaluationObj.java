/*
 * Plain data holder for one store evaluation, with public fields and no logic, so every value
 * comes from whoever fills the object in. Unlike the evaluation edit request, score here is a
 * double rather than a String.
 */
package tech.galvirix.ecommerce.bean;

public class StoreEvaluationObj {

    /**
     * content :
     * createDate : 1590991914000
     * pictures :
     * score : 0
     * status : unselected
     */

    public String activityId;
    public String activityName;
    public String content;
    public long createDate;
    public String largeImg;
    public String nickName;
    public String pictures;
    public double score;
    public String shopId;
    public String shopName;
    public String shopPicture;
    public String status;
    public String userId;

}
