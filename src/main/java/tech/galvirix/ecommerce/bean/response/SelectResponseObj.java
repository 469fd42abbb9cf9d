package tech.galvirix.ecommerce.bean.response;

import java.util.ArrayList;

import tech.galvirix.ecommerce.bean.SelectInfoObj;

/**
 * 搜索返回对象
 */
public class SelectResponseObj extends ECommerceBaseResponseObj<ArrayList<SelectInfoObj>>
{

}
