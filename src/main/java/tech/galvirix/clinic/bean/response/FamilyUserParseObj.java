/*
 * Response type whose payload, through MBaseParseObj, is a List of FamilyUserObj.
 */
package tech.galvirix.clinic.bean.response;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.FamilyUserObj;

public class FamilyUserParseObj extends MBaseParseObj<List<FamilyUserObj>> {
}
