/*
 * Parse result whose data is a list of EcommerceSpellGroupObj entries.
 */
package tech.galvirix.ecommerce.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

class EcommerceSpellGroupResponseObj : MBaseParseObj<ArrayList<EcommerceSpellGroupObj>>() {

}
