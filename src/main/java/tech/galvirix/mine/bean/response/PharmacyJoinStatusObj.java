package tech.galvirix.mine.bean.response;

/**
 * Pharmacy join (settle-in) status of the current user, as returned by checkVerifyStatus.
 * Same shape as {@link tech.galvirix.mine.bean.CheckJoinStateObj}.
 */
public class PharmacyJoinStatusObj {

    public String id;
    public PharmacyJoinStatusObj.ShopDTOBean shopDTO;
    public String message;
    public String describe;
    /**
     * processing, success, failed, unprocessed, closed or logout.
     */
    public String verifyStatus;
    public String customerServicePhone;

    public static class ShopDTOBean {
        public String id;
        public String name;
        public String startTime;
        public String endTime;
        public String shopPicture;
        /**
         * 2 is a store that keeps no manager card on the mine page and shows its name instead.
         */
        public int storeType;
    }
}
