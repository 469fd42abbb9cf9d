/*
 * Response for adding a record, whose payload is a single String.
 */
package tech.galvirix.businesscomponent.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class AddRecordResponseObj : MBaseParseObj<String>() {
}
