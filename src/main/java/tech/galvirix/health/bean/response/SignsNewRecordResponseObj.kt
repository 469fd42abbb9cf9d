/*
 * Fixes MBaseParseObj's type argument to SignsNewRecordObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.SignsNewRecordObj
import tech.galvirix.botulib.bean.MBaseParseObj

class SignsNewRecordResponseObj : MBaseParseObj<SignsNewRecordObj>()
