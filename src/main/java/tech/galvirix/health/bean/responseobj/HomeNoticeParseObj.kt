/*
 * Parse wrapper whose payload is a nullable HomeNoticeObj notice list.
 */
package tech.galvirix.health.bean.responseobj

import tech.galvirix.botulib.bean.MBaseParseObj

class HomeNoticeParseObj : MBaseParseObj<HomeNoticeObj?>()
