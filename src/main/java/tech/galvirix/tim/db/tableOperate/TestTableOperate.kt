package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao
import tech.galvirix.tim.db.MOpenHelper
import tech.galvirix.tim.db.table.TestTable
import kotlin.LazyThreadSafetyMode

class TestTableOperate(mOpenHelper: MOpenHelper) : UTableDao<TestTable, String>(mOpenHelper) {

    companion object {
        val instance : TestTableOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            // Created once on first access; SYNCHRONIZED makes threads racing on that first access
            // share the same instance.
            TestTableOperate(MOpenHelper.create())
        }
    }

}
