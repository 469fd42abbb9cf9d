package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

//入会登记、缴费信息、商家收款返回对象
public class AddRecordResponseObj extends MBaseParseObj<String> {
}
