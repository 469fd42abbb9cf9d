/*
 * Response type that binds the payload of MBaseParseObj to AddOrderObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.AddOrderObj;

public class AddOrderParseObj extends MBaseParseObj<AddOrderObj> {
}
