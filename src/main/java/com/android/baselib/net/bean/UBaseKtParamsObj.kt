package com.android.baselib.net.bean

import java.util.TreeMap

/**
 * <pre>
 * desc   : 参数Bean
</pre> *
 */
open class UBaseKtParamsObj {

    var mOutTime = 5

    /**
     * TreeMap keeps header names sorted by key; putting a name again replaces its earlier value.
     */
    var mHeaders: TreeMap<String, String>? = TreeMap()

}
