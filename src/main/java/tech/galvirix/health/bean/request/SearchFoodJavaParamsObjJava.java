/*
 * Paged food search; the constructor sets only the page, so searchWord is assigned afterwards.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

/**
 * 类的用途描述：搜索食物
 */
public class SearchFoodJavaParamsObjJava extends MBaseJavaPageJavaParamsObj {

    public String searchWord;
    public SearchFoodJavaParamsObjJava(int pageNo) {
        super(pageNo);
    }
}
