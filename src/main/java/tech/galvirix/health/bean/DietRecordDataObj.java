package tech.galvirix.health.bean;

public class DietRecordDataObj {


    /**
     * id : 4
     * foodId : 1873
     * foodName : 早餐
     * amount : 0.000
     * amountUnitId : 48
     * amountUnit : 份
     * energy : 0.000
     * energyUnit : 千卡
     * protein : 0.0
     * fat : 0.0
     * carbohydrate : 0.00
     */

    public String id;
    public String foodId;
    public String foodName;
    public String amount;
    public String amountUnitId;
    public String amountUnit;
    /**
     * Energy and the macronutrients are primitives and stay 0.0 when unset, while amount is kept
     * as text like "0.000".
     */
    public double energy;
    public String energyUnit;
    public String foodImage;
    public double protein;
    public double fat;
    public double carbohydrate;
}
