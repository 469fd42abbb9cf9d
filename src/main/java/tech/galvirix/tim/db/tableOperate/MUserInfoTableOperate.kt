package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao

import tech.galvirix.tim.db.MOpenHelper
import tech.galvirix.tim.db.table.MUserInfoTable

/**
 * MUserInfoTable 的数据表
 */
class MUserInfoTableOperate private constructor(openHelper: MOpenHelper) : UTableDao<MUserInfoTable, String>(openHelper) {
    companion object {
        /**
         * Built at each access, so it uses the database of the user signed in then.
         */
        val instance: MUserInfoTableOperate
            get() = MUserInfoTableOperate(MOpenHelper.create())
    }
}
