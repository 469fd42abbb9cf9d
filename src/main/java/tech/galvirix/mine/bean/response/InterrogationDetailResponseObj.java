package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.InterrogationDetailBean;

//问诊详情
public class InterrogationDetailResponseObj extends MBaseParseObj<InterrogationDetailBean> {
}
