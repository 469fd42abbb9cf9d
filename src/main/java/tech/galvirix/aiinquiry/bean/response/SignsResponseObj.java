package tech.galvirix.aiinquiry.bean.response;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.bean.SignsInfo;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 体征数据
 */

public class SignsResponseObj extends MBaseParseObj<ArrayList<SignsInfo>> {
}
