/*
 * One recipe with calories and nutrients held as Strings. It must be Serializable because the
 * Serializable RecommendFoodObj holds a list of these.
 */
package tech.galvirix.health.bean;

import java.io.Serializable;

public class RecipeObj implements Serializable {

    public String id;
    public String foodName;
    public String foodInfo;
    public String thumbImage;
    public String cookWeight;
    public String calories;
    public String carbohydrate;
    public String fat;
    public String protein;
    public String largeImage;

}
