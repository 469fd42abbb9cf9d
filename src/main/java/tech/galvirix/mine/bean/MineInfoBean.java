/*
 * Profile summary values: gold and coupon counts, activity count, nickname, phone, level name and
 * small image.
 */
package tech.galvirix.mine.bean;

public class MineInfoBean {

    /**
     * gold_number : 23
     * coupon_number : 3
     * activity_number : 1
     * level_name : 新手
     * small_img :
     */

    public int goldNumber;
    public String phone;
    public int couponNumber;
    public String activityNumber;
    public String nickName;
    public String levelName;
    public String smallImg;
}
