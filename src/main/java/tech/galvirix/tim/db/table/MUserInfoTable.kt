/*
 * OrmLite row caching a user's nickname and avatar URL, keyed by userId so each user has one row.
 */
package tech.galvirix.tim.db.table

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * IM用户资料
 */
@DatabaseTable(tableName = "MUserInfoTable")
class MUserInfoTable {
    @DatabaseField(id = true)
    var userId: String? = null
    @DatabaseField
    var nickName: String? = null
    @DatabaseField
    var faceUrl: String? = null
}
