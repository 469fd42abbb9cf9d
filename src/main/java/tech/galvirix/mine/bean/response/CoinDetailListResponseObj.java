package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.mine.bean.CoinDetailListBean;

//云惠币明细返回对象
public class CoinDetailListResponseObj extends MBasePageParseObj<CoinDetailListBean> {
}
