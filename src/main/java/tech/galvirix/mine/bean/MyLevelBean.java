/*
 * Holds a user's level record: the level definition with its number bounds, the user's own
 * standing, and a list of powers, each with a usage limit. The sample shows how they fit:
 * levelNumber 3281 in userLevelDO lies between lessNumber 3000 and maxNumber 4000 of the levelDO
 * that shares its levelId.
 */
package tech.galvirix.mine.bean;

import java.util.ArrayList;

public class MyLevelBean {
    /**
     * levelDO : {"createDate":1582115744000,"maxNumber":4000,"id":"d4ae82f5e599fd53454ffb170e820ac2","levelName":"测试","logicDelete":"Normal","levelImage":"-1","updateDate":1583816023000,"levelId":"139d6a5eb324388f7f547a89720af945","lessNumber":3000}
     * powerDOList : [{"createDate":1584600787000,"powerName":"优惠券使用次数","id":"3ff320a63bc9a82a5d162bc203f49507","logicDelete":"Normal","powerTypename":"coupon_use","powerImage":"-1","powerLimit":3,"updateDate":1584600787198},{"createDate":1585722751000,"powerName":"问诊次数","id":"4d6d1155c8446a4f3bb181135a009feb","logicDelete":"Normal","powerTypename":"consultation_use","powerImage":"-1","powerLimit":1,"updateDate":1585722751014}]
     * userLevelDO : {"createDate":1583221203000,"id":"d140599bccd741a69652987162e60db7","levelNumber":3281,"updateDate":1583221203000,"levelId":"139d6a5eb324388f7f547a89720af945","userId":"F98E846C449200011E0E79A0A5907B45","logicDelete":"Normal"}
     */

    public LevelDOBean levelDO;
    /**
     * Each entry caps one kind of use; the sample gives powerLimit 3 for coupon_use and 1 for
     * consultation_use.
     */
    public ArrayList<PowerDOList> powerDOList;
    public UserLevelDOBean userLevelDO;

    /**
     * Level definition; its dates are long values, unlike the String dates in PowerDOList.
     */
    public static class LevelDOBean {
        /**
         * createDate : 1582115744000
         * maxNumber : 4000
         * id : d4ae82f5e599fd53454ffb170e820ac2
         * levelName : 测试
         * logicDelete : Normal
         * levelImage : -1
         * updateDate : 1583816023000
         * levelId : 139d6a5eb324388f7f547a89720af945
         * lessNumber : 3000
         */

        public long createDate;
        public int maxNumber;
        public String id;
        public String levelName;
        public String logicDelete;
        public String levelImage;
        public long updateDate;
        public String levelId;
        /**
         * Lower bound, paired with maxNumber as the upper bound of this level, 3000 and 4000 in
         * the sample.
         */
        public int lessNumber;
    }

    /**
     * The user's own standing: levelNumber is the current count and levelId links to
     * LevelDOBean.levelId.
     */
    public static class UserLevelDOBean {
        /**
         * createDate : 1583221203000
         * id : d140599bccd741a69652987162e60db7
         * levelNumber : 3281
         * updateDate : 1583221203000
         * levelId : 139d6a5eb324388f7f547a89720af945
         * userId : F98E846C449200011E0E79A0A5907B45
         * logicDelete : Normal
         */

        public long createDate;
        public String id;
        public String levelId;
        public int levelNumber;
        public String logicDelete;
        public long updateDate;
        public String userId;
    }

    /**
     * Every field here is a String, including powerLimit and both dates, which the sample sends as
     * numbers; parse them before doing arithmetic.
     */
    public static class PowerDOList {
        /**
         * createDate : 1584600787000
         * powerName : 优惠券使用次数
         * id : 3ff320a63bc9a82a5d162bc203f49507
         * logicDelete : Normal
         * powerTypename : coupon_use
         * powerImage : -1
         * powerLimit : 3
         * updateDate : 1584600787198
         */

        public String createDate;
        public String powerName;
        public String id;
        public String logicDelete;
        public String powerTypename;
        public String powerImage;
        public String powerLimit;
        public String updateDate;
    }
}
