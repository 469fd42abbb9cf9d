package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.MineInfoBean;

//我的信息返回对象
public class MineInfoResponseObj extends MBaseParseObj<MineInfoBean> {

}
