/*
 * One point in a series: a float reading and its long timestamp.
 */
package tech.galvirix.health.bean;

public class HaelthySportSevenDataObj {
    /**
     * number : 41317
     * date : 1521345000000
     */

    public float number;
    public long date;
}
