/*
 * Request carrying only a parent category id, which the constructor requires.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

//二级分类
public class ShopSecondCategoryRequestObjJava extends MBaseJavaParamsObj {

    public String parentId;//商家分类,上级(一级)分类id
    public ShopSecondCategoryRequestObjJava(String parentId) {
        this.parentId = parentId;
    }
}
