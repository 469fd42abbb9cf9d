/*
 * Address data for the shop: a flat province list plus cities and areas grouped in maps keyed by
 * strings.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Des : 生鲜超市 专属地址信息
 */

public class EcommerceAreaObj {

    public ArrayList<ProvincesObj> provinces;
    /**
     * In the samples a city's province holds the id of its province, and an area's city holds the
     * id of its city.
     */
    public HashMap<String, ArrayList<CitysObj>> citys;
    public HashMap<String, ArrayList<AreasObj>> areas;


    /**
     * The nested classes are non-static, so each instance belongs to an enclosing
     * EcommerceAreaObj.
     */
    public class ProvincesObj {
        /**
         * id : 1
         * name : 上海
         */

        public String id;
        public String name;
    }

    public class CitysObj {
        /**
         * id : 3
         * name : 闵行
         * province : 1
         */

        public String id;
        public String name;
        public String province;
    }

    public class AreasObj {
        /**
         * id : 2
         * name : 房山1区
         * city : 3
         */

        public String id;
        public String name;
        public String city;
    }
}
