/*
 * Paged parse result of DrugStoreBeen items; toString joins code, url, message and data.
 */
package tech.galvirix.drug.bean.other

import tech.galvirix.botulib.bean.MBasePageParseObj

class DrugStoreParseObj : MBasePageParseObj<DrugStoreBeen>(){
    override fun toString(): String {
        return "$code====$url====$message====$data"
    }
}
