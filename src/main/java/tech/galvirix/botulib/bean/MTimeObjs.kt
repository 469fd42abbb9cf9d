/*
 * Models a year holding months holding days, starting with one of each; toString on each level
 * appends the Chinese unit character.
 */
package tech.galvirix.botulib.bean

class MTimeObjs(year: String, month: String, day: String) {

    var year: String = year

    var months: ArrayList<MonthObj> = ArrayList<MonthObj>().apply { add(MonthObj(month, day)) }

    override fun toString(): String {
        return "$year" + "年"
    }

    /**
     * Inner class, so each month keeps a reference to its enclosing year object.
     */
    inner class MonthObj(month: String, day: String) {

        var month: String = month

        var days: ArrayList<DayObj> = ArrayList<DayObj>().apply { add(DayObj(day)) }

        override fun toString(): String {
            return "$month" + "月"
        }
    }

    inner class DayObj(day: String) {

        var day: String = day

        override fun toString(): String {
            return "$day" + "日"
        }
    }
}
