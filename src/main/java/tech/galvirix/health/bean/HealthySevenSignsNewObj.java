/*
 * Holds one sign type's high and low bounds as Strings, its unit, and an ArrayList of inner
 * points, each with a float value and a long createTime.
 */
package tech.galvirix.health.bean;

import java.util.ArrayList;

public class HealthySevenSignsNewObj {
    public String dataTypeId;//01心跳,04 血氧,07 血糖,08 血压,03LDL,23离散度,02 血压运动理疗,06 心电,09 疲劳度
    public String high;
    public String low;
    public String unit;
    public class HealthySevenSignsDataNewObj{
        public float value;
        public long createTime;
    }

    public ArrayList<HealthySevenSignsDataNewObj> items;

}
