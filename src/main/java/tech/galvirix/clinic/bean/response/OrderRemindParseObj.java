/*
 * Response type built on MBasePageParseObj, with OrderRemindObj as its type argument.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.clinic.bean.other.OrderRemindObj;

public class OrderRemindParseObj extends MBasePageParseObj<OrderRemindObj> {
}
