/*
 * One goods comment with its author, score, hide flag, text, time, avatar and picture list.
 */
package tech.galvirix.ecommerce.bean;

import java.util.ArrayList;

/**
 * Des : 商品评论
 */

public class GoodsCommentObj {

    /**
     * goods_point : 4
     * author_is_hide : true
     * time : 2018-04-05 23:32:26
     */

    public String nickname;
    public String goods_point;
    /**
     * A string, not a boolean; the sample shows "true".
     */
    public String author_is_hide;
    public String comment;
    public String time;
    public String avatar;
    public ArrayList<String> comment_pic;
}
