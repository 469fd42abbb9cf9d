/*
 * OrmLite table row for a group, keyed by groupId, with its name and avatar URL.
 */
package tech.galvirix.tim.db.table

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * IM群组
 */
@DatabaseTable(tableName = "GroupInfoTable")
class GroupInfoTable {
    @DatabaseField(id = true)
    var groupId: String? = null
    @DatabaseField
    var groupName: String? = null
    @DatabaseField
    var faceUrl: String? = null
}
