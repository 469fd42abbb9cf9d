package tech.galvirix.aiinquiry.bean.response;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.bean.SymptomObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 症状列表
 */

public class SymptomsResponseObj extends MBaseParseObj<ArrayList<SymptomObj>> {
}
