/*
 * Response type whose payload, through MBaseParseObj, is a List of DepartmentObj.
 */
package tech.galvirix.clinic.bean.response;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.DepartmentObj;

public class DepartmentParseObj extends MBaseParseObj<List<DepartmentObj>> {
}
