package tech.galvirix.ecommerce.bean.response;

import java.util.List;

import tech.galvirix.ecommerce.bean.GoodsCommentObj;

//获取商品评论列表返回对象
public class GoodsCommentResponseObj extends ECommerceBaseResponseObj<List<GoodsCommentObj>>
{
}
