/*
 * Banner entry whose string form is the full image URL built from src.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;

import tech.galvirix.businesscomponent.service.BusinessComponentOperate;

/**
 * Des : 生鲜超市 banner栏
 */

public class EcommerceBannerInfoObj {

    /**
     * chart_id : 5
     * chart_words : []
     * src : image/be/62/be62c70b544a0a775ac01ab4c4dea1f3.jpg
     */

    public String chart_pic;
    public String chart_id;
    public String chart_src;
    public String src;
    public ArrayList<String> chart_words;

    /**
     * Code that prints the object or joins it into a string gets the URL from initImageUrl rather
     * than the field values.
     */
    @Override
    public String toString() {
        return BusinessComponentOperate.getInstance().initImageUrl(src);
    }
}
