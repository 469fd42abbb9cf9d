/*
 * Parse result whose data is a list of EcommerceBargainListObj entries.
 */
package tech.galvirix.ecommerce.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

class EcommerceBargainListResponseObj : MBaseParseObj<ArrayList<EcommerceBargainListObj>>() {
}
