/*
 * The list payload holds records, a read-only val that is initialised to null.
 */
package tech.galvirix.health.bean.request

class HealthMedicatrionObj {
    val records: ArrayList<HealthMedicatrionDataObj>? = null
}
