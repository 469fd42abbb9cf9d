/*
 * Fixes MBaseParseObj's type argument to an ArrayList of ChildDictObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.ChildDictObj
import tech.galvirix.botulib.bean.MBaseParseObj

class ChildDictResponseObj : MBaseParseObj<ArrayList<ChildDictObj>>()
