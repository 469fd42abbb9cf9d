package tech.galvirix.aiinquiry.bean.response;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.bean.DiseaseInfoObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 疾病详情响应对象
 */

public class DiseaseInfoResponseObj extends MBaseParseObj<ArrayList<DiseaseInfoObj>> {
}
