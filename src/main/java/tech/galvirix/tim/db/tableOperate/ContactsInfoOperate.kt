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
         * Built at each access, from the database of the user signed in then.
         */
        val instance: ContactsInfoOperate
            get() = ContactsInfoOperate(MOpenHelper.create())
    }
}
