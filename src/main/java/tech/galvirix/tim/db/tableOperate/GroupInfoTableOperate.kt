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
         * Built at each access, so it uses the database of the user signed in then.
         */
        val instance: GroupInfoTableOperate
            get() = GroupInfoTableOperate(MOpenHelper.create())
    }
}
