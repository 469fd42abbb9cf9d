package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;

/**
 * 活动信息的 类
 */

public class ActivityInfoResponseObj extends MBaseParseObj<ActivityInfoObj> {

}
