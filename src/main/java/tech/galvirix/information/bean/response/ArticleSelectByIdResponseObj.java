/*
 * Typed response for the article-by-id request, whose data is an ArticleSelectByIdBean.
 */
package tech.galvirix.information.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.information.bean.other.ArticleSelectByIdBean;

public class ArticleSelectByIdResponseObj extends MBaseParseObj<ArticleSelectByIdBean> {

}
