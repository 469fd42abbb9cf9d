package tech.galvirix.health.bean;

import java.io.Serializable;

/**
 * One food of the food search list (记录饮食 / 搜索食物): name, serving text, energy and picture.
 * Serializable because the selection travels between the record and search screens as the
 * "M_OBJS" extra; tag marks a food the user has ticked and is not sent by the server.
 */
public class FoodRecordObj implements Serializable {

    private String id;
    private String name;
    //份量说明，如"100克"
    private String specifications;
    //每份能量（千卡）
    private String kcal;
    private String itemImage;
    private boolean tag = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getKcal() {
        return kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
