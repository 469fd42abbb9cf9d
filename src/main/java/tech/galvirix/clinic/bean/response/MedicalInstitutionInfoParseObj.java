/*
 * Response type whose payload, through MBaseParseObj, is a single MedicalInstitutionInfoObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.MedicalInstitutionInfoObj;

public class MedicalInstitutionInfoParseObj extends MBaseParseObj<MedicalInstitutionInfoObj> {
}
