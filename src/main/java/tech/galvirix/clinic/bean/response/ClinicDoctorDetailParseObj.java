/*
 * Response type whose payload, through MBaseParseObj, is a single ClinicDoctorDetailObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.ClinicDoctorDetailObj;

public class ClinicDoctorDetailParseObj extends MBaseParseObj<ClinicDoctorDetailObj> {
}
