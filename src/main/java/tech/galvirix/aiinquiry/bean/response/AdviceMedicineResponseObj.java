package tech.galvirix.aiinquiry.bean.response;

import java.util.List;

import tech.galvirix.aiinquiry.bean.AdviceMedicineObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 建议用药响应对象
 */

public class AdviceMedicineResponseObj extends MBaseParseObj<List<AdviceMedicineObj>>{
}
