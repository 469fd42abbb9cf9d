/*
 * Combines a HealthyNormalData range with a list of HealthyDataObj readings.
 */
package tech.galvirix.health.bean;

import java.util.ArrayList;

public class HealthySevenSignsObj {

    public HealthyNormalData range;
    public ArrayList<HealthyDataObj> logs;
}
