/*
 * Binds the version-check response to MBaseParseObj, with MVersionCheckObj as its data type.
 */
package tech.galvirix.botulib.service.versionmanager

import tech.galvirix.botulib.bean.MBaseParseObj

class MVersionCheckParseObj : MBaseParseObj<MVersionCheckObj>()
