/*
 * Response type whose payload, through MBaseParseObj, is one OrderInfomationObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.OrderInfomationObj;

public class OrderInfomationParseObj extends MBaseParseObj<OrderInfomationObj> {
}
