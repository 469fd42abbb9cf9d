/*
 * Response type that binds the payload of MBaseParseObj to MedicalRecordObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.MedicalRecordObj;

public class MedicalRecordParseObj extends MBaseParseObj<MedicalRecordObj> {
}
