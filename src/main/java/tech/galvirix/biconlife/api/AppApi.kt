/*
 * Builds endpoint URLs by appending fixed paths to MApiConfig base addresses.
 */
package tech.galvirix.biconlife.api

import tech.galvirix.botulib.api.MApiConfig

object AppApi {
    val apiAccountCheckToken = MApiConfig.lifeAuthorityAccountV200 + "api/account/checkToken"
}
