/*
 * Orders contacts by sortLetters, with "@" first, "#" last, and other values by natural string
 * order. For example, "@" against "A" returns -1, and "#" against "A" returns 1.
 */
package tech.galvirix.tim.util

import tech.galvirix.tim.db.table.ContactsInfoTable

class TIMSocialPinyinComparator : Comparator<ContactsInfoTable> {
    override fun compare(o1: ContactsInfoTable?, o2: ContactsInfoTable?): Int {
        return if (o1?.sortLetters == o2?.sortLetters && ("@" == o1?.sortLetters || "#" == o1?.sortLetters)) {
            0
        } else if (("@" == o1?.sortLetters || "#" == o2?.sortLetters)) { //首行的特殊字母排序最小
            -1
        } else if (("#" == o1?.sortLetters || "@" == o2?.sortLetters)) { //尾行的特殊字母排序最大
            1
        } else { //普通排序
            o2?.sortLetters?.let { o1?.sortLetters?.compareTo(it) }!!
        }
    }

}
