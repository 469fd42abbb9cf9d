/*
 * Holds step and two consumption figures as Strings; parse them before doing arithmetic.
 */
package tech.galvirix.health.bean;

public class HealthyDataToDaObj {


    /**
     * step : 41317.23
     * basicConsumption : 567.11
     * sportsConsumption : 1230.13
     */

    public String step;
    public String basicConsumption;
    public String sportsConsumption;
}
