/*
 * Fixes MBaseParseObj's type argument to an ArrayList of HomeproposaObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HomeproposaObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HomeProposaResponseObj : MBaseParseObj<ArrayList<HomeproposaObj>>()
