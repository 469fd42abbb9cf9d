/*
 * Describes one food and its serving units; each UnitsObj holds a min and max, nutrient values, a
 * weight and a calibration string.
 */
package tech.galvirix.health.bean;

import java.util.List;

import tech.galvirix.businesscomponent.service.BusinessComponentOperate;

public class FoodUnitObj {

    public String foodName;
    public String foodId;
    public String foodInfo;
    public String type;
    public String thumbImage;
    public String largeImage;

    public List<UnitsObj> units;

    public class UnitsObj {

        public String max;
        public String min;
        public double calories;
        public int unitId;
        public double protein;
        public double fat;
        public double carbohydrate;
        public String unitName;
        public String calibration;
        public int weight;

        public UnitsObj() {

        }

        /**
         * Sets only range, name and calories, leaving unitId, weight and the nutrients at zero.
         * Calibration is 0.5 when initPointField's text for calories contains a decimal point,
         * otherwise 1.
         */
        public UnitsObj (String min, String max, String unitName, double calories) {

            this.min = min;
            this.max = max;
            this.unitName = unitName;
            this.calories = calories;

            // 热量带小数时刻度为0.5，否则为1
            this.calibration = BusinessComponentOperate.getInstance().initPointField(calories).contains(".")?"0.5":"1";

        }
    }
}
