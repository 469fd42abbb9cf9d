/*
 * Holds region data as a province list plus city and district lists grouped under string keys in
 * hash maps; all three start as null.
 */
package tech.galvirix.eshop.bean.other

import java.util.ArrayList
import java.util.HashMap

/**
 * @describe 地区对象
 */

class EShopAreaObj {
    @JvmField
    var areas: HashMap<String, ArrayList<AreasObj>>? = null
    @JvmField
    var citys: HashMap<String, ArrayList<CitysObj>>? = null
    @JvmField
    var provinces: ArrayList<ProvincesObj>? = null

    /**
     * As inner classes, these can only be created through an existing EShopAreaObj instance, and
     * each one keeps a reference to it.
     */
    inner class AreasObj {
        var city: String? = null
        var id: String? = null
        @JvmField
        var name: String? = null

    }

    inner class CitysObj {
        @JvmField
        var id: String? = null
        @JvmField
        var name: String? = null
        var province: String? = null
    }

    inner class ProvincesObj {
        @JvmField
        var id: String? = null
        @JvmField
        var name: String? = null
    }
}
