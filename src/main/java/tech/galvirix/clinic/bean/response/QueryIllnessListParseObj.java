/*
 * Response type whose payload, through MBaseParseObj, is an ArrayList of MedicalDescriptionObj
 * entries.
 */
package tech.galvirix.clinic.bean.response;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.MedicalDescriptionObj;

public class QueryIllnessListParseObj extends MBaseParseObj<ArrayList<MedicalDescriptionObj>> {
}
