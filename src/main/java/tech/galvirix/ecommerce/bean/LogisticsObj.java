package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des : 物流信息
 */

public class LogisticsObj {

    /**
     * condition : F00
     * com : yuantong
     * status : 200
     * message : ok
     * state : 0
     * ischeck : 1
     */

    public String condition;
    public String com;
    public String status;
    public String nu;
    public String message;
    public String state;
    public String ischeck;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * time : 2018-05-18 15:19:29
         * ftime : 2018-05-18 15:19:29
         */

        public String context;
        public String time;
        public String ftime;
    }
}
