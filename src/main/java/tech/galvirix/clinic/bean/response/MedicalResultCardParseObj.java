/*
 * Response type whose payload, through MBaseParseObj, is an ArrayList of MedicalResultCardObj
 * entries.
 */
package tech.galvirix.clinic.bean.response;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.MedicalResultCardObj;

public class MedicalResultCardParseObj extends MBaseParseObj<ArrayList<MedicalResultCardObj>> {
}
