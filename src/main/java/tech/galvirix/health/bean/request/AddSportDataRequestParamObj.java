/*
 * One sport entry: its sport id, time as a string, and energy consumed.
 */
package tech.galvirix.health.bean.request;

import java.io.Serializable;

/**
 * 类描述： 运动
 *
 */

public class AddSportDataRequestParamObj  implements Serializable {
    public String sportId;
    public String sportTime;
    public double energyConsume;
}
