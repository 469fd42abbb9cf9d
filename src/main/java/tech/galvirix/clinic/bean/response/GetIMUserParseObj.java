/*
 * Response type that binds the payload of MBaseParseObj to RongIMUserObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.RongIMUserObj;

public class GetIMUserParseObj extends MBaseParseObj<RongIMUserObj> {
}
