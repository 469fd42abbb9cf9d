/*
 * Plain holder for one sport entry with every field a String, including energy, time, day and
 * dates, so numeric use needs parsing.
 */
package tech.galvirix.health.bean;

/**
 * @Des 三个运动页面的model的类
 */
public class SportHaveObj {

    public String _id;
    public String projectName;
    public String picture;
    public String energyConsume;
    public String sportTime;
    public String day;
    public String energyVo;
    public String sportId;
    public String createDate;
    public String updateDate;
    public String logicDelete;
}
