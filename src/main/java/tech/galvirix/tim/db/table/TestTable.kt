/*
 * ORMLite entity for the "test" table, with the string column test as its id and test1 as a plain
 * column.
 */
package tech.galvirix.tim.db.table

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "test")
class TestTable {


    constructor()

    constructor(test: String, test1: String)
    @DatabaseField(id = true)
    var test: String? = null
    @DatabaseField
    var test1: String? = null

}
