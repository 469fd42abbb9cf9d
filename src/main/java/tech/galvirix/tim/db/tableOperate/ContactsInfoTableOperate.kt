/*
 * DAO for ContactsInfoTable rows, built on the base-library table DAO, with one query that matches
 * a keyword exactly against several name fields. Each access to instance builds a new operator
 * over MOpenHelper.create(), which reuses the current user's cached helper, so results come from
 * that user's database. From Java the getter is reached as instanceOf().
 */
package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao
import com.android.baselib.log.ULog
import com.j256.ormlite.stmt.QueryBuilder

import java.sql.SQLException
import java.util.ArrayList
import java.util.Locale

import tech.galvirix.tim.db.MOpenHelper
import tech.galvirix.tim.db.table.ContactsInfoTable

/**
 * ContactsInfoTable的数据表
 */
class ContactsInfoTableOperate private constructor(openHelper: MOpenHelper) : UTableDao<ContactsInfoTable, String>(openHelper) {
    companion object {
        /**
         * Built at each access, so it reads and writes the database of the user signed in then.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: ContactsInfoTableOperate
            get() = ContactsInfoTableOperate(MOpenHelper.create())
    }

    /**
     * 根据某些字段条件查询所有的
     */
    fun queryByColumnOr(keyword: String): List<ContactsInfoTable> {
        var builder: QueryBuilder<ContactsInfoTable, String>
        var users: MutableList<ContactsInfoTable> = mutableListOf()
        try {
            builder = mDao.queryBuilder()
            // A row matches if the keyword equals any one of name, nikeName, petName, pinyin or
            // nkPinyin. The test is equality, not a substring match, so "li" does not match the
            // name "li ming".
            val where = builder.where()
            where.or(
                    where.eq("name", keyword),
                    where.eq("nikeName", keyword),
                    where.eq("petName", keyword),
                    where.eq("pinyin", keyword),
                    where.eq("nkPinyin", keyword)
            )
            users = builder.query() as ArrayList<ContactsInfoTable>
        } catch (e: SQLException) {
            e.printStackTrace()
            ULog.e(String.format(Locale.CHINESE, "自定义查询数据失败 Or ,原因：%s", e.message))
        }
        // After a SQLException this is still the empty list created above, so callers get no rows
        // rather than an exception.
        return users
    }
}
