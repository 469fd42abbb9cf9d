/*
 * Fixes MBaseParseObj's type argument to a plain String for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class AddSportListDataResponseObj : MBaseParseObj<String>()
