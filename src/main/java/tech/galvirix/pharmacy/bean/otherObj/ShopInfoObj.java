/*
 * Plain data holder for a shop lookup response: a top-level record with status text and a service
 * phone, plus the nested ShopDTO carrying the shop's own details.
 */
package tech.galvirix.pharmacy.bean.otherObj;

/**
 * 店铺信息（与mine的CheckJoinStateObj同一返回结构，内部类名为ShopDTO）
 */
public class ShopInfoObj {

    public String id;
    public ShopInfoObj.ShopDTO shopDTO;
    public String message;
    public String describe;
    public String verifyStatus;
    public String customerServicePhone;

    public static class ShopDTO {
        public String id;
        public String name;
        /**
         * startTime and endTime may be null.
         */
        public String startTime;
        public String endTime;
        public String shopPicture;
        public int storeType;
    }
}
