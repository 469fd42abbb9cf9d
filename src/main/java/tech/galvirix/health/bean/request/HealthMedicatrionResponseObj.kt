/*
 * A response wrapper whose payload is a HealthMedicatrionObj holding the records list.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class HealthMedicatrionResponseObj :MBaseParseObj<HealthMedicatrionObj>(){
}
