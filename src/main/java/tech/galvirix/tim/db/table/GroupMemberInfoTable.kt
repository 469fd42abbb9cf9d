/*
 * OrmLite row for one group member; the composite id gives one row per group and user pair.
 */
package tech.galvirix.tim.db.table

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * IM群成员，id为 群id_用户id
 */
@DatabaseTable(tableName = "GroupMemberInfoTable")
class GroupMemberInfoTable {
    @DatabaseField(id = true)
    var id: String? = null
    @DatabaseField
    var groupId: String? = null
    @DatabaseField
    var userId: String? = null
    @DatabaseField
    var nameCard: String? = null
}
