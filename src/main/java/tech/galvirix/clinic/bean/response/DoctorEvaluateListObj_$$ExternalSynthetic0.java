/*
 * Empty class that declares no fields, constructors or methods.
 */
package tech.galvirix.clinic.bean.response;

public class DoctorEvaluateListObj_$$ExternalSynthetic0 {

}
