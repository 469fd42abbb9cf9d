package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.UnReadMessageStatisticsObj;

//未读消息统计
public class UnReadMessageStatisticsResponseObj extends MBaseParseObj<UnReadMessageStatisticsObj> {
}
