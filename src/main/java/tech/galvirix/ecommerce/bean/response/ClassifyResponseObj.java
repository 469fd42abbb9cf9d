package tech.galvirix.ecommerce.bean.response;

import java.util.List;

import tech.galvirix.ecommerce.bean.ClassifyListObj;

//商品分类返回对象
public class ClassifyResponseObj extends ECommerceBaseResponseObj<List<ClassifyListObj>>
{
}
