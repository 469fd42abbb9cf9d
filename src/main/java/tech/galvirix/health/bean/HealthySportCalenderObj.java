/*
 * Wraps a single long calendar time value.
 */
package tech.galvirix.health.bean;

public class HealthySportCalenderObj {
    public long calenderTime;
}
