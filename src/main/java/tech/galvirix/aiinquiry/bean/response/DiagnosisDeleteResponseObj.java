package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 删除就诊人返回对象
 */

public class DiagnosisDeleteResponseObj extends MBaseParseObj<String>{
}
