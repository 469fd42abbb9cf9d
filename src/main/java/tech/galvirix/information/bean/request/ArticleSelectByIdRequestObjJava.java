package tech.galvirix.information.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 资讯详情请求参数: 文章 id
 */
public class ArticleSelectByIdRequestObjJava extends MBaseJavaParamsObj {

    /**
     * Sent as a public field, as UNetRequest builds the form from public fields.
     */
    public String articleId;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
