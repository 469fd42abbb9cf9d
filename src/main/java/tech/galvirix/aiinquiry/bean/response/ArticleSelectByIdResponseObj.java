/*
 * Binds the article-by-id response to the shared parse base, with ArticleSelectByIdBean as its
 * payload.
 */
package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.aiinquiry.bean.ArticleSelectByIdBean;
import tech.galvirix.botulib.bean.MBaseParseObj;

public class ArticleSelectByIdResponseObj extends MBaseParseObj<ArticleSelectByIdBean> {
}
