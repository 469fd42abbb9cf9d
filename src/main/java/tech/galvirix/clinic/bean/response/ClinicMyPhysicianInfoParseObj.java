/*
 * Response type whose payload, through MBaseParseObj, is one ClinicMyPhysicianInfoObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.ClinicMyPhysicianInfoObj;

public class ClinicMyPhysicianInfoParseObj extends MBaseParseObj<ClinicMyPhysicianInfoObj> {
}
