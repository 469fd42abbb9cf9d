/*
 * Response type that binds the payload of MBaseParseObj to LatestOrderObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.LatestOrderObj;

public class LatestOrderParseObj extends MBaseParseObj<LatestOrderObj> {
}
