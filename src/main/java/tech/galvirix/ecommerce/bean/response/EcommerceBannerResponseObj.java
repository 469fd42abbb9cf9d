package tech.galvirix.ecommerce.bean.response;

import java.util.ArrayList;

import tech.galvirix.ecommerce.bean.EcommerceBannerInfoObj;

/**
 * 电商轮播图返回数据对象
 */
public class EcommerceBannerResponseObj extends ECommerceBaseResponseObj<ArrayList<EcommerceBannerInfoObj>>
{
}
