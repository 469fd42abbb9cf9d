/*
 * Plain, serializable record of a store's profile, contact and location data. It has public fields
 * and no logic, and stores coordinates and opening times as Strings while score is a double.
 */
package tech.galvirix.ecommerce.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes it for previously serialized objects.
 */
public class StoreInfoObj implements Serializable {


    /**
     * createDate : 1528878674000
     * endTime : 2019-08-30T16:00:00
     * latitude : 12252.0
     * longitude : 12215.0
     * score : 10.0
     * startTime :
     */

    public String address;
    public String addressDetail;
    public String businessLicencePicture;
    public long createDate;
    public String describe;
    public String endTime;
    public String firstCategoryName;
    public String id;
    public String identityCardPicture;
    public String latitude;
    public String licencePicture;
    public String longitude;
    public String name;
    public String principalName;
    public String principalPhone;
    public double score;
    public String secondCategoryName;
    public String shopPicture;
    public String startTime;
    public String telephone;

}
