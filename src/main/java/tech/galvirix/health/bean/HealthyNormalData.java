package tech.galvirix.health.bean;

public class HealthyNormalData {

    /**
     * All bounds are strings; floor and upper form one range, floor1 and upper1 another.
     */
    public String floor;//血糖
    public String floor1;//血压下压
    public String upper;//血糖
    public String upper1;//血压上压

}
