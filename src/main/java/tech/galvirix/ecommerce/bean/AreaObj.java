package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des :地区信息
 */

public class AreaObj {

    /**
     * name : 北京
     * city : [{"name":"朝阳","area":["朝阳门","建外街道","和平街"]},{"name":"大兴","area":["旧宫","亦庄","黄村"]},{"name":"海淀","area":["中关村街道","清华园街道","海淀街道"]}]
     */

    public String name;
    public List<City> city;

    /**
     * City is a non-static inner class, so each City instance is tied to an enclosing AreaObj.
     */
    public class City {
        /**
         * name : 朝阳
         * area : ["朝阳门","建外街道","和平街"]
         */

        public String name;
        public List<String> area;
    }
}
