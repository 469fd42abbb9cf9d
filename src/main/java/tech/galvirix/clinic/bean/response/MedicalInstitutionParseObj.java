/*
 * Response type built on MBasePageParseObj, with MedicalInstitutionObj as its type argument.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.clinic.bean.other.MedicalInstitutionObj;

public class MedicalInstitutionParseObj extends MBasePageParseObj<MedicalInstitutionObj> {
}
