/*
 * Holds one tracked series with type and code labels, a low and high bound, and an ArrayList of
 * HaelthySportSevenDataObj points.
 */
package tech.galvirix.health.bean;

import java.util.ArrayList;

public class HaelthySportSevenObj {
    /**
     * type : consumedCal
     * low : 0
     * high : 220
     * code : steps
     * data : [{"number":41317,"date":1521345000000},{"number":7142,"date":1521258600000},{"number":1657,"date":1521172200000},{"number":21170,"date":1521085800000},{"number":116,"date":1520999400000},{"number":0,"date":1520913000000},{"number":0,"date":1520826600000},{"number":0,"date":1520740200000},{"number":0,"date":1520653800000},{"number":0,"date":1520567400000},{"number":0,"date":1520481000000},{"number":0,"date":1520394600000},{"number":0,"date":1520308200000},{"number":0,"date":1520221800000},{"number":0,"date":1520135400000},{"number":9533,"date":1518407400000}]
     */

    public String type;
    /**
     * high is a String while low is a float, so checking a point against both bounds needs high
     * parsed first, and parsing fails on empty or non-numeric text.
     */
    public String high;
    public float low;
    public String code;

    public ArrayList<HaelthySportSevenDataObj> data;
}
