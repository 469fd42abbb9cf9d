package tech.galvirix.health.bean;

public class RecommendIntakeObj {

    /**
     * All four values are doubles and read as 0.0 when unset.
     */
    public double calories;//热量 kj
    public double protein;//蛋白质
    public double carbohydrate;//碳水化合物
    public double fat;//脂肪
}
