/*
 * One suggested activity: id, name and picture, with its duration and energy consumed held as
 * doubles.
 */
package tech.galvirix.health.bean;

public class HomeproposaObj {


    /**
     * projectId : 10000009001
     * projectName : 跳绳
     * projectTime : 5.0
     * energyConsume : 36.66
     */

    public String projectId;
    public String projectName;
    public String picture;
    public double projectTime;
    public double energyConsume;
}
