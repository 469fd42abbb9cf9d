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
         * Created once per process on first use, so it stays on that user's database.
         */
        val instance: MUserInfoTableOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MUserInfoTableOperate(MOpenHelper.create())
        }
    }
}
