/*
 * Response type that binds the payload of MBaseParseObj to DoctorStateObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.DoctorStateObj;

public class DoctorStateParseObj extends MBaseParseObj<DoctorStateObj> {
}
