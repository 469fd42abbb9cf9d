/*
 * New-address request with a fixed method. The constructor packs the region parts into one
 * ship_area string, turns the coordinates into text and maps the default flag to "1" or "0".
 */
package tech.galvirix.ecommerce.bean.request;

import java.util.Locale;

public class ShippingAddressAddRequestObjJava extends ECommerceBaseJavaRequestObj {


    public ShippingAddressAddRequestObjJava(
            String provinceName/*省*/, String cityName/*市*/, String areaName/*区*/, String areaId
            , String addressName, double longitude, double latitude, String sender
            , String phoneNumber, boolean isDefault) {
        super("b2c.member.save_address");
        // Only %s placeholders are used, so the locale does not change the output.
        // ("P","C","D","42") gives "mainland:P/C/D:42", and null parts appear as "null".
        this.ship_area = String.format(Locale.CHINA, "mainland:%s/%s/%s:%s", provinceName, cityName, areaName, areaId);
        this.ship_addr = addressName;
        this.longitude = String.valueOf(longitude);
        this.latitude = String.valueOf(latitude);
        this.ship_name = sender;
        this.ship_mobile=phoneNumber;
        // This request uses "1"/"0", while the edit request uses "true"/"false".
        this.is_default = isDefault ? "1" : "0";
    }

    public String longitude;
    public String latitude;

    public String ship_area;
    public String ship_addr;
    public String ship_name;
    public String ship_mobile;
    public String is_default;


}
