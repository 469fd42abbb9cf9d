/*
 * Three energy figures held as doubles: consumed, recommended, and still needed.
 */
package tech.galvirix.health.bean;

public class SportDeviceEnergyObj {

    public double consumedEnergy;//大卡，T3，T5
    public double recomededEnergy;//推荐消耗大卡，T3，T5
    public double needConsumedEnergy;//传感器是否还需要消耗大卡，T5
}
