/*
 * Paged response type whose list items are parsed as EmployObj records.
 */
package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.pharmacy.bean.otherObj.EmployObj;

public class EmployeeManageResponseObj extends MBasePageParseObj<EmployObj> {
}
