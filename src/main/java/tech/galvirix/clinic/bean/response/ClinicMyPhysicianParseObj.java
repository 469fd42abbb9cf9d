/*
 * Response type built on MBasePageParseObj, with ClinicMyPhysicianObj as its type argument.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.clinic.bean.other.ClinicMyPhysicianObj;

public class ClinicMyPhysicianParseObj extends MBasePageParseObj<ClinicMyPhysicianObj> {
}
