/*
 * Address-edit request with a fixed method and two ways to fill the same fields. One constructor
 * takes region and coordinate strings as given. The other builds them from separate province,
 * city, district and id values, the same way the add request does. The field names differ from the
 * add request: area, addr, name and mobile instead of ship_area, ship_addr, ship_name and
 * ship_mobile.
 */
package tech.galvirix.ecommerce.bean.request;

import java.util.Locale;

public class ShippingAddressEditRequestObjJava extends ECommerceBaseJavaRequestObj {


    /**
     * Passes every value through unchanged, so the caller must supply ship_area already in the
     * "mainland:…:id" form and the coordinates as text.
     */
    public ShippingAddressEditRequestObjJava(String id,
                                             String ship_area, String streetName/*省市区名称返回字段*/, String addressDetails/*街道地址*/
            , String longitude, String latitude, String consignee, String mobile
            , boolean isDefault) {
        super("b2c.member.modify_address");
        this.addr_id = id;
        this.area = ship_area;
        this.areas = streetName;
        this.addr = addressDetails;
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = consignee;
        this.mobile = mobile;
        // def_addr is sent as "true" or "false", not as "1"/"0".
        this.def_addr = isDefault ? "true" : "false";
    }

    public ShippingAddressEditRequestObjJava(String id,
                                             String provinceName/*省*/, String cityName/*市*/, String areaName/*区*/, String areaId
            , String streetName/*街道地址*/, double longitude, double latitude, String sender
            , String phoneNumber, boolean isDefault) {
        super("b2c.member.modify_address");
        this.addr_id = id;
        // Builds area with the id, as the add request does: ("P","C","D","42") gives
        // "mainland:P/C/D:42".
        this.area = String.format(Locale.CHINA, "mainland:%s/%s/%s:%s", provinceName, cityName, areaName, areaId);
        // Builds areas from the same parts without the prefix or id, so the example gives "P/C/D".
        this.areas = String.format(Locale.CHINA, "%s/%s/%s", provinceName, cityName, areaName);
        this.addr = streetName;
        // The doubles become text through String.valueOf, so 39.9 becomes "39.9".
        this.longitude = String.valueOf(longitude);
        this.latitude = String.valueOf(latitude);
        this.name = sender;
        this.mobile = phoneNumber;
        this.def_addr = isDefault ? "true" : "false";
    }

    public String addr_id;

    public String area;//地区
    public String areas;//地区
    public String addr;//详细地址
    public String longitude;//经度
    public String latitude;//纬度
    public String name;//姓名
    public String mobile;//手机电话
    public String def_addr;//是否默认


}
