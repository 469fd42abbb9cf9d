package tech.galvirix.aiinquiry.bean.response;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.bean.BodyPartObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 身体部位响应对象
 */

public class BodyPartResponseObj extends MBaseParseObj<ArrayList<BodyPartObj>> {
}
