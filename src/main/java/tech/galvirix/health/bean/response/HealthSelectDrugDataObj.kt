/*
 * One drug entry, an id and a name, held in HealthSelectDrugObj's list.
 */
package tech.galvirix.health.bean.response

class HealthSelectDrugDataObj {
    var drugDictionaryId:String? = ""
    var drugName :String?= ""

}
