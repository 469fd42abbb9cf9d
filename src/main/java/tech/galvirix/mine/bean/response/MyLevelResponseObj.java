package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.MyLevelBean;

//我的等级信息返回对象
public class MyLevelResponseObj extends MBaseParseObj<MyLevelBean> {
}
