package tech.galvirix.tim.db.tableOperate

import com.android.baselib.db.dao.UTableDao

import tech.galvirix.tim.db.table.ContactsInfoTable as ContactsInfo
import tech.galvirix.tim.db.MOpenHelper

/**
 * ContactsInfo的数据表
 */
class ContactsInfoOperate(mOpenHelper: MOpenHelper) : UTableDao<ContactsInfo, String>(mOpenHelper) {
    companion object {
        /**
         * Built once, on first access, from the database of the user current then.
         */
        val instance: ContactsInfoOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContactsInfoOperate(MOpenHelper.create())
        }
    }
}
