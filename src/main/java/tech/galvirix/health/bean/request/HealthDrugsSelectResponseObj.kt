/*
 * A response wrapper whose payload is a list of HealthDrugsSelectObj results.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class HealthDrugsSelectResponseObj : MBaseParseObj<ArrayList<HealthDrugsSelectObj>>(){
}
