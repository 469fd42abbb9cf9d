/*
 * Builds a paged store-list query with a flag, coordinates and page number, using a fixed page
 * size of 15.
 */
package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class DiscountStoreListRequestObjJava extends MBaseJavaParamsObj {

    /**
     * Coordinates are converted with String.valueOf, so 116.4 becomes "116.4". pageSize is set to
     * 15 both here and in its field initializer, and the initializer runs first.
     */
    public DiscountStoreListRequestObjJava(String flag, double longitude, double latitude, int pageNo){
        this.flag = flag;
        this.longitude = String.valueOf(longitude);
        this.latitude = String.valueOf(latitude);
        this.pageNo = pageNo;
        this.pageSize = 15;
    }

    /**
    *抢优惠：flag=discount
    推荐：flag=recommend
     */
    public String flag;
    public String longitude;
    public String latitude;
    public int pageNo;
    public int pageSize = 15;

}
