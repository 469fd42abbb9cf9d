package tech.galvirix.mine.bean.response;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.CoinPlanListBean;

//云惠活动列表返回对象
public class CoinPlanListResponseObj extends MBaseParseObj<ArrayList<CoinPlanListBean>> {
}
