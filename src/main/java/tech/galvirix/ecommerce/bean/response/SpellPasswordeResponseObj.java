package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.ecommerce.bean.SpellPasswordeObj;

/**
 * 创建拼团返回数据对象
 */
public class SpellPasswordeResponseObj extends MBaseParseObj<SpellPasswordeObj>
{
}
