/*
 * One reading: a value, a second value, a unit, a type name and a long date.
 */
package tech.galvirix.health.bean;

public class HealthyDataObj {

    public float value;
    public String unit;
    public String typeName;
    public float value2;//舒张压

    public long date;
}
