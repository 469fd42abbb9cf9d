package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.mine.bean.PrescriptionListBean;

//处方列表返回对象
public class PrescriptionListResponseObj extends MBasePageParseObj<PrescriptionListBean> {
}
