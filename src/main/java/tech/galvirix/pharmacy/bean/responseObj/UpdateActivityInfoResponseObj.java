package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;

/**
 * 更新活动 反回包
 */

public class UpdateActivityInfoResponseObj extends MBaseParseObj<ActivityInfoObj> {
}
