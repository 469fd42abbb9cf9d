/*
 * Parse result holding a DrugEcommerceObj list; toString joins code, url, message and data with
 * "====".
 */
package tech.galvirix.drug.bean.other

class DrugEcommerceLefttParseObj : DrugObjBaseResponseObj<List<DrugEcommerceObj>>() {
    override fun toString(): String {
        return "$code====$url====$message====$data"
    }
}
