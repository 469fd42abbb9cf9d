package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.mine.bean.InterrogationBean;

//问诊列表返回对象
public class InterrogationListResponseObj extends MBasePageParseObj<InterrogationBean> {
}
