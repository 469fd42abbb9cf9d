package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao

import tech.galvirix.tim.db.MOpenHelper
import tech.galvirix.tim.db.table.GroupMemberInfoTable

/**
 * GroupMemberInfoTable 的数据表
 */
class GroupMemberInfoTableOperte private constructor(openHelper: MOpenHelper) : UTableDao<GroupMemberInfoTable, String>(openHelper) {
    companion object {
        /**
         * Created once per process on first use, so it keeps that first user's database file.
         */
        val instance: GroupMemberInfoTableOperte by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GroupMemberInfoTableOperte(MOpenHelper.create())
        }
    }
}
