/*
 * Left-hand category entry with id, name, type and icon, all stored as strings.
 */
package tech.galvirix.ecommerce.bean;

/**
 * Des : 分类列表 左侧分类
 */

public class ClassifyListObj {

    public String cat_id;
    public String cat_name;
    public String type_id;
    public String cat_icon;

    public ClassifyListObj(){

    }

    /**
     * Sets only the id and name; type_id and cat_icon stay null.
     */
    public ClassifyListObj(String cat_id,String cat_name){
        this.cat_id=cat_id;
        this.cat_name=cat_name;
    }

}
