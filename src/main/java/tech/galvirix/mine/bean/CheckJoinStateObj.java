/*
 * Holds the result of checking whether a shop's joining application is verified: a status code, a
 * message for the user, a description, a customer service phone and the shop record.
 */
package tech.galvirix.mine.bean;

public class CheckJoinStateObj {

    /**
     * id : 4df7f5139c674fac9e6d607583e8d7ae
     * shopDTO : {"id":"5df45d60d9f14d8c30fdd2ad","startTime":null,"endTime":null,"shopPicture":"/storage/emulated/0/DCIM/Camera/1581340353592.jpg","storeType":1}
     * message : 您的资料尚未提交，请完善资料
     * describe : dddd
     * verifyStatus : 3
     */

    public String id;
    public CheckJoinStateObj.ShopDTOBean shopDTO;
    public String message;
    public String describe;
    public String verifyStatus;
    public String customerServicePhone;

    public static class ShopDTOBean {
        /**
         * id : 5df45d60d9f14d8c30fdd2ad
         * startTime : null
         * endTime : null
         * shopPicture : /storage/emulated/0/DCIM/Camera/1581340353592.jpg
         * storeType : 1
         */

        public String id;
        public String name;
        public String startTime;
        public String endTime;
        public String shopPicture;
        /**
         * A primitive, so unlike startTime and endTime, which the sample shows as null, it has no
         * null state.
         */
        public int storeType;
    }
}
