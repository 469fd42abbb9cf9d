package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao
import tech.galvirix.tim.db.MOpenHelper
import tech.galvirix.tim.db.table.TestTable

class TestTableOperate(mOpenHelper: MOpenHelper) : UTableDao<TestTable, String>(mOpenHelper) {

    companion object {
        // Built at each access, so it uses the database of the user signed in then.
        val instance : TestTableOperate
            get() = TestTableOperate(MOpenHelper.create())
    }

}
