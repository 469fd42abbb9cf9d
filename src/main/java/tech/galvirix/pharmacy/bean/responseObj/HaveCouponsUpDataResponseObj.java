/*
 * Single-object response type that parses its payload into a HaveCouponsUpDataObj, not a page.
 */
package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.HaveCouponsUpDataObj;

public class HaveCouponsUpDataResponseObj extends MBaseParseObj<HaveCouponsUpDataObj>{
}
