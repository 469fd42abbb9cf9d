/*
 * Parsed response base that adds a global request token field.
 */
package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 电商返回对象基类
 */
public class ECommerceBaseResponseObj<T> extends MBaseParseObj<T>
{
    public String accessToken;//全局请求令牌

}
