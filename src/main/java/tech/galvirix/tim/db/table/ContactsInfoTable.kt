/*
 * ORMLite entity for the ContactsInfoTable table, keyed by contactId, holding a contact's names,
 * phone, user id, image, state, pinyin forms and sort letters. Every string column except
 * contactId has a getter that turns a stored null into "", so callers of those getters never get
 * null. The no-argument constructor is what ORMLite uses to build rows when loading.
 */
package tech.galvirix.tim.db.table

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ContactsInfoTable")
class ContactsInfoTable {
    var selected = false

    /**
     * This is the id column, and its getter has no null guard, so it can return null.
     */
    @DatabaseField(id = true)
    var contactId: String? = ""

    @DatabaseField
    var name: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var phone: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var userId: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var smallImg: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var nikeName: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var petName: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var state: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var pinyin: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var nkPinyin: String? = ""
        get() = if (field == null) "" else field!!

    @DatabaseField
    var sortLetters: String? = ""
        get() = if (field == null) "" else field!!

    constructor()

    constructor(contactId: String, name: String, phone: String) {
        this.contactId = contactId;
        this.name = name
        this.phone = phone
    }

    constructor(contactId: String, name: String, phone: String, nikeName: String, state: String) {
        this.contactId = contactId;
        this.name = name
        this.phone = phone
        this.nikeName = nikeName
        this.state = state
    }

    override fun toString(): String {
        // For example, id "c1", name "Ann" and phone "555" give
        // "c1=============Ann============555".
        return "$contactId=============$name============$phone"
    }

}
