/*
 * Opens SQLite databases through the base-library helper, one database per user, and keeps one
 * helper per database name in a static map. create() names the database after the current user id
 * and returns the cached helper if there is one. Otherwise it looks up the four table classes by
 * name through the router and builds a helper at version 2 with the application context. The table
 * operate classes call create() on each access, so they follow whichever user is signed in at that
 * moment.
 */
package tech.galvirix.tim.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.android.baselib.UBaseApplication
import com.android.baselib.db.help.UOpenHelper
import com.android.baselib.router.URouterOperate
import com.j256.ormlite.support.ConnectionSource

import tech.galvirix.botulib.util.MUserManager

class MOpenHelper private constructor(context: Context, dbName: String, dbVersion: Int, vararg tableClasses: Class<*>) : UOpenHelper(context, dbName, dbVersion, *tableClasses) {
    override fun update(db: SQLiteDatabase?, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * Keyed by database name, which is the user id. Entries are never removed here, so helpers
         * of earlier users stay in the map.
         */
        private val helpers = HashMap<String, MOpenHelper>()

        /**
         * The database file is named after the current userId, so each user keeps separate data.
         * One helper is kept per database, so repeated calls share its connection.
         */
        @Synchronized
        fun create(): MOpenHelper {
            // 每个用户使用以其 userId 命名的数据库
            val dbName = MUserManager.instance.getUserId()
            helpers[dbName]?.let { return it }
            val contactsTableClass = URouterOperate.getInstance().getClass("tech.galvirix.tim.db.table.ContactsInfoTable")
            val userInfoTableClass = URouterOperate.getInstance().getClass("tech.galvirix.tim.db.table.MUserInfoTable")
            val groupInfoTableClass = URouterOperate.getInstance().getClass("tech.galvirix.tim.db.table.GroupInfoTable")
            val groupMemberInfoTableClass = URouterOperate.getInstance().getClass("tech.galvirix.tim.db.table.GroupMemberInfoTable")
            val tables = arrayOf(contactsTableClass, userInfoTableClass, groupInfoTableClass, groupMemberInfoTableClass)
            // The new helper is stored before it is returned, so later calls for the same user id
            // get this instance. @Synchronized keeps two threads from building two helpers for the
            // same name.
            return MOpenHelper(UBaseApplication.getApplication() as Context, dbName, 2, *tables).also { helpers[dbName] = it }
        }
    }
}
