/*
 * Serializable shop detail record. The start and end times are strings here, while createDate is a
 * long.
 */
package tech.galvirix.pharmacy.bean.otherObj;

import java.io.Serializable;

public class ShopDiscountActiveObj implements Serializable {
    public String id;
    //    店铺名称
    public String name;
    //    一级分类名称
    public String firstCategoryName;
    //    二级级分类名称
    public String secondCategoryName;
    //    店铺封面图片
    public String shopPicture;
    //    店铺地址
    public String address;
    public String longitude;
    public String latitude;
    //    详细地址
    public String addressDetail;
    /**
     * Boxed Double, so it may be null when no score is present. Unboxing it in that case throws a
     * NullPointerException.
     */
    public Double score;
    public String telephone;
    public String endTime;
    public String startTime;


    public String identityCardPicture;
    public String businessLicencePicture;
    public String licencePicture;
    public String describe;
    public long createDate;
    public String principalName;
    public String principalPhone;
}
