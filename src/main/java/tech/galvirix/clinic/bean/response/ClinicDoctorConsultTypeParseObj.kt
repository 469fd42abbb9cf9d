/*
 * Binds the generic base result type to a list of ProductListObj.
 */
package tech.galvirix.clinic.bean.response

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

class ClinicDoctorConsultTypeParseObj : MBaseParseObj<ArrayList<ProductListObj>>()
