/*
 * Fixes MBaseParseObj's type argument to SportDeviceEnergyObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.SportDeviceEnergyObj
import tech.galvirix.botulib.bean.MBaseParseObj

class SportDeviceEnergyResponseObj : MBaseParseObj<SportDeviceEnergyObj>()
