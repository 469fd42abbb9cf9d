/*
 * Response type built on MBasePageParseObj, with ClinicDoctorListObj as its type argument.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.clinic.bean.other.ClinicDoctorListObj;

public class ClinicDoctorListParseObj extends MBasePageParseObj<ClinicDoctorListObj> {
}
