/*
 * Response type that sets MBaseParseObj's type parameter to a list of ClinicCategoryObj and adds
 * nothing of its own.
 */
package tech.galvirix.pharmacy.bean.clinicbean.response;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.clinicbean.other.ClinicCategoryObj;

public class ClinictCategoryResponseObj extends MBaseParseObj<List<ClinicCategoryObj>> {
}
