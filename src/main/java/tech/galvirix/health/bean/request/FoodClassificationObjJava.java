/*
 * Holds either a food category or a food unit option. One constructor fills the image, hint,
 * weight and company fields; the other sets only the class name and a selection flag. Getters and
 * setters expose each field.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述： 饮食  各种食物品类（肉类，菜等等）
 */

public class FoodClassificationObjJava extends MBaseJavaParamsObj {
    public String foodClass;
    public String foodImage;
    public String foodWeight;
    public String foodHint;//单位提示
    public String foodCompany;//提示单位
    /**
     * Selection state, changed through setSelector; the fields are public, so getters and setters
     * are not the only way they change.
     */
    public boolean isSelector;

    public String getFoodHint() {
        return foodHint;
    }

    public void setFoodHint(String foodHint) {
        this.foodHint = foodHint;
    }

    public String getFoodCompany() {
        return foodCompany;
    }

    public void setFoodCompany(String foodCompany) {
        this.foodCompany = foodCompany;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    /**
     * Argument order differs from field order: image, hint, weight, company; foodClass stays null
     * and isSelector false.
     */
    public FoodClassificationObjJava(String foodImage,String foodHint,String foodWeight,String foodCompany){
        this.foodWeight = foodWeight;//重量单位
        this.foodImage = foodImage;
        this.foodHint = foodHint;//单位
        this.foodCompany = foodCompany;
    }

    /**
     * Used for category entries; image, weight, hint and company stay null.
     */
    public FoodClassificationObjJava(String foodClass,boolean isSelector){
        this.foodClass = foodClass;
        this.isSelector = isSelector;
    }



    public String getFoodClass() {
        return foodClass;
    }

    public void setFoodClass(String foodClass) {
        this.foodClass = foodClass;
    }

    public String getFoodImage() {
        return foodImage;
    }

    public void setFoodImage(String foodImage) {
        this.foodImage = foodImage;
    }

    public String getFoodWeight() {
        return foodWeight;
    }

    public void setFoodWeight(String foodWeight) {
        this.foodWeight = foodWeight;
    }
}
