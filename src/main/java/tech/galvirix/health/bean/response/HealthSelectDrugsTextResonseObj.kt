/*
 * Parse wrapper whose payload is a nullable list of HealthSelectDrugTextObj entries.
 */
package tech.galvirix.health.bean.response

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

class HealthSelectDrugsTextResonseObj : MBaseParseObj<ArrayList<HealthSelectDrugTextObj>?>()
