/*
 * A response wrapper whose parsed payload is left untyped as Any.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class HealthAddDrugsReposneObj :MBaseParseObj<Any>(){

}
