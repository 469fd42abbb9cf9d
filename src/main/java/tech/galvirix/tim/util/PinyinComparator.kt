package tech.galvirix.tim.util

import tech.galvirix.tim.bean.response.TIMFriendInfoObj

class PinyinComparator : Comparator<TIMFriendInfoObj> {
    override fun compare(arg0: TIMFriendInfoObj?, arg1: TIMFriendInfoObj?): Int {
        // Two entries holding the same marker compare as equal; otherwise "@" on the left or "#"
        // on the right returns -1.
        return if (arg0!!.sortLetters == arg1!!.sortLetters && ("@" == arg0.sortLetters || "#" == arg0.sortLetters)) {
            0
        } else if (("@" == arg0.sortLetters || "#" == arg1.sortLetters)) { //首行的特殊字母排序最小
            -1
        } else if (("#" == arg0.sortLetters || "@" == arg1.sortLetters)) { //尾行的特殊字母排序最大
            1
        } else { //普通排序
            // Both sortLetters must be non-null here; the !! throws otherwise.
            arg0.sortLetters!!.compareTo(arg1.sortLetters!!)
        }
    }
}
