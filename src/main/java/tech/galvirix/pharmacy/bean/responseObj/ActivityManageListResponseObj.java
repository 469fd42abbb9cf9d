/*
 * Paged response type whose list items are parsed as ActivityInfoObj entries.
 */
package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;

public class ActivityManageListResponseObj extends MBasePageParseObj<ActivityInfoObj> {
}
