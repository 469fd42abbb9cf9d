/*
 * Single-object response type that parses its payload as a HaveCouponsObj.
 */
package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.HaveCouponsObj;

public class HaveCouponsResponseObj extends MBaseParseObj<HaveCouponsObj>{
}
