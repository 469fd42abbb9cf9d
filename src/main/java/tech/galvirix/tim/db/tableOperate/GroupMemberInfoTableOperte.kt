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
         * Built at each access, so it uses the database of the user signed in then.
         */
        val instance: GroupMemberInfoTableOperte
            get() = GroupMemberInfoTableOperte(MOpenHelper.create())
    }
}
