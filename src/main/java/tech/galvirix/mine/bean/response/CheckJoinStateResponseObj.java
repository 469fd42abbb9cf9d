package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.CheckJoinStateObj;

//检测登记、缴费信息状态返回对象对象
public class CheckJoinStateResponseObj extends MBaseParseObj<CheckJoinStateObj> {
}
