/*
 * Response type that binds the payload of MBaseParseObj to OrderDetailObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.OrderDetailObj;

public class OrderDetailParseObj extends MBaseParseObj<OrderDetailObj> {
}
