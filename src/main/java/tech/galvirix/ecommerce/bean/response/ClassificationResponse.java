package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.ClassifyInfoObj;

//获取商品分类
public class ClassificationResponse extends ECommerceBaseResponseObj<ClassifyInfoObj>
{

}
