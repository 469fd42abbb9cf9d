/*
 * Parse result holding a DrugEcommerceObj list; toString prints code====url====message====data.
 */
package tech.galvirix.drug.bean.other

class DrugEcommerceParseObj : DrugObjBaseResponseObj<List<DrugEcommerceObj>>() {
    override fun toString(): String {
        return "$code====$url====$message====$data"
    }
}
