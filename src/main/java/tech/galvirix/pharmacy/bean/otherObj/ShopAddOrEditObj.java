/*
 * Serializable set of shop details used to add or edit a shop. It holds category ids and names,
 * picture references, address and coordinates, contact details, clinic type and region. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or renaming fields makes older serialized instances unreadable.
 */
package tech.galvirix.pharmacy.bean.otherObj;

import java.io.Serializable;

public class ShopAddOrEditObj implements Serializable {
    public String id;
    public String name;
    public String firstCategory;
    public String secondCategory;
    public String firstCategoryName;
    public String secondCategoryName;
    public String shopPicture;
    public String address;
    /**
     * Coordinates are stored as strings and must be parsed before any numeric use. A null or
     * malformed value only shows up at that point.
     */
    public String longitude;
    public String latitude;
    public String addressDetail;
    public String principalName;
    public String principalPhone;
    public String telephone;
    public String businessLicencePicture;
    public String identityCardPicture;
    public String licencePicture;
    public String account;
    public String shopType;
    public String clinicTypeId;
    public String clinicTypeName;
    public String province;
    public String city;
    public String county;

    @Override
    public String toString() {
        // Prints every field except clinicTypeName, so that field does not appear in this output.
        // Unset fields print as null.
        return "ShopAddOrEditObj{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", firstCategory='" + firstCategory + '\'' +
                ", secondCategory='" + secondCategory + '\'' +
                ", firstCategoryName='" + firstCategoryName + '\'' +
                ", secondCategoryName='" + secondCategoryName + '\'' +
                ", shopPicture='" + shopPicture + '\'' +
                ", address='" + address + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", principalName='" + principalName + '\'' +
                ", principalPhone='" + principalPhone + '\'' +
                ", telephone='" + telephone + '\'' +
                ", businessLicencePicture='" + businessLicencePicture + '\'' +
                ", identityCardPicture='" + identityCardPicture + '\'' +
                ", licencePicture='" + licencePicture + '\'' +
                ", account='" + account + '\'' +
                ", shopType='" + shopType + '\'' +
                ", clinicTypeId='" + clinicTypeId + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                '}';
    }
}
