/*
 * Carries the detail of one ingredient: identity, energy, usage advice, related foods, steps,
 * calorie-share ratios and nutrient tables. Its nested types are non-static inner classes, so
 * creating one in code needs an enclosing IngredientInfoObj instance. Ratios is the one type with
 * logic, a comparator that puts the largest calorie share first.
 */
package tech.galvirix.health.bean;

import java.util.List;

public class IngredientInfoObj {

    public String ingredientsId;
    public String ingredientsName;
    public String ingredientsInfo;
    public Double kcal;
    public Double kj;
    public String thumbImage;
    public String recommend;

    public class Foods {
        public String foodId;
        public String foodName;
        /**
         * Named thumb_image here but thumbImage in FoodInfoObj.Foods, so the two classes do not
         * match field for field.
         */
        public String thumb_image;
        public String attention;
    }

    public class UnderstandingObj {

        public String prohibition;
        public String forPeople;
    }

    public UnderstandingObj understanding;

    public class ProposeObj {
        public String dieaseType;
        public String result;
    }

    public List<ProposeObj> propose;

    public class Steps {

        public String name;
        public String image;
        public String foodId;
        public String order;
    }

    public List<Foods> foods;

    /**
     * 按热量占比从大到小排序
     */
    public class Ratios implements Comparable<Ratios> {
        public String type;
        public String weight;
        public float caloriesRatio;

        @Override
        public int compareTo(Ratios ratios) {
            // The sign of the float difference sets the order: 0.6 against 0.3 gives a positive
            // difference and -1, so 0.6 comes first. Equal or NaN ratios give 0.
            if ((this.caloriesRatio - ratios.caloriesRatio) > 0) {
                return -1;
            } else if ((this.caloriesRatio - ratios.caloriesRatio) < 0){
                return 1;
            } else {
                return 0;
            }
        }
    }

    public List<Ratios> ratios;


    public List<Steps> steps;


    public class FoodElementObj {
        public String name;
        public String weight;
        public String unit;
        public String amount;
    }

    public class FoodElementTypeObj {
        public String typeName;
        public List<FoodElementObj> list;
    }

    public List<FoodElementTypeObj> list;

    public class FoodElementInnerObj extends FoodElementObj {

        public List<FoodElementObj> zi;
    }

    public List<FoodElementInnerObj> nutrition;
}
