/*
 * Response type built on MBasePageParseObj, with ServicerOrderListObj as its type argument.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.clinic.bean.other.ServicerOrderListObj;

public class ServicerOrderListParseObj extends MBasePageParseObj<ServicerOrderListObj> {
}
