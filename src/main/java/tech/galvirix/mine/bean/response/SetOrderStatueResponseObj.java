package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

//提货、快递、核销返回对象
public class SetOrderStatueResponseObj extends MBaseParseObj<String> {
}
