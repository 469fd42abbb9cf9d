/*
 * Shipping address, Serializable so it can be passed between screens, with methods that update the
 * cached values in place.
 */
package tech.galvirix.ecommerce.bean;

import java.io.Serializable;

/**
 * Des : 收货地址
 */

public class ShippingAddressObj implements Serializable {


    /**
     * ship_id : 2
     * is_default : true
     * latitude : 30
     * longitude : 120
     */

    public String ship_id;
    public String area;
    public String is_default;
    public String name;
    public String mobile;
    public String addr;
    public String areas;
    public String latitude;
    public String longitude;

    /**
     * Stores the default flag as the string "true" or "false", because is_default is a string
     * field.
     */
    public void refershCacheData(String name,String mobile,String addr,boolean isDefault){
        this.name=name;
        this.mobile=mobile;
        this.addr=addr;
        this.is_default=isDefault?"true":"false";
    }

    /**
     * Sets the area and coordinate fields first, then passes name, mobile, address and flag to the
     * shorter overload.
     */
    public void refershCacheData(String area,String areas,String addr,String longitude,String latitude,String name,String mobile,boolean isDefault){
        this.area=area;
        this.areas=areas;
        this.longitude=longitude;
        this.latitude=latitude;
        refershCacheData(name,mobile,addr,isDefault);
    }
}
