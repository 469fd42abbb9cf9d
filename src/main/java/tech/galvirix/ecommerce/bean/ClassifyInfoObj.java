/*
 * Classification page data: the goods for the right-hand list together with the category list.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;

/**
 * Des : 分类列表 左侧分类+右侧分类
 */

public class ClassifyInfoObj {

    public ArrayList<SelectInfoObj> goods;
    public ArrayList<CatInfoObj> cat;

}
