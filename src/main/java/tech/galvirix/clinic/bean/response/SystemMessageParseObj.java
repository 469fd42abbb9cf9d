/*
 * Response type that binds the payload of MBaseParseObj to SystemMessageObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.SystemMessageObj;

public class SystemMessageParseObj extends MBaseParseObj<SystemMessageObj> {
}
