/*
 * Fixes MBaseParseObj's type argument to an ArrayList of SportHaveObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.SportHaveObj
import tech.galvirix.botulib.bean.MBaseParseObj

class SportHaveResopnseObj : MBaseParseObj<ArrayList<SportHaveObj>>()
