package tech.galvirix.ecommerce.bean;

/**
 * Des : 分类列表 右侧分类
 */

public class CatInfoObj {

    /**
     * cat_id : 10
     * cat_name : 默认分类
     * type_id : 1
     */

    public String cat_id;
    public String cat_name;
    /**
     * Ids are kept as strings; compare them as text, not as numbers.
     */
    public String type_id;
    public String cat_icon;

}
