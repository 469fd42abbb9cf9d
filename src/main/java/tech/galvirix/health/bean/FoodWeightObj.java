package tech.galvirix.health.bean;

/**
 * A reference weight for estimating food amounts: a picture of a typical portion, its name,
 * its weight text and optional remarks.
 */
public class FoodWeightObj {

    private String name;
    private String weight;
    private String remarks;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
