package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.mine.bean.PrescriptionDetailBean;

//处方详情
public class PrescriptionDetailResponseObj extends MBaseParseObj<PrescriptionDetailBean> {
}
