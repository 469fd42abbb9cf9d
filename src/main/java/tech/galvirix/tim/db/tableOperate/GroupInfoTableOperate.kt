package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao

import tech.galvirix.tim.db.MOpenHelper
import tech.galvirix.tim.db.table.GroupInfoTable

/**
 * GroupInfo 的数据表
 */
class GroupInfoTableOperate private constructor(openHelper: MOpenHelper) : UTableDao<GroupInfoTable, String>(openHelper) {
    companion object {
        /**
         * Created once per process on first use, so it stays on that user's database.
         */
        val instance: GroupInfoTableOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GroupInfoTableOperate(MOpenHelper.create())
        }
    }
}
