package tech.galvirix.tim.util

import tech.galvirix.tim.bean.response.TIMFriendInfoObj

class PinyinComparator : Comparator<TIMFriendInfoObj> {
    override fun compare(arg0: TIMFriendInfoObj?, arg1: TIMFriendInfoObj?): Int {
        // Tested first, so "@" on the left or "#" on the right returns -1, even when both sides
        // hold the same marker.
        return if (("@" == arg0!!.sortLetters || "#" == arg1!!.sortLetters)) { //首行的特殊字母排序最小
            -1
        } else if (("#" == arg0.sortLetters || "@" == arg1.sortLetters)) { //尾行的特殊字母排序最大
            1
        } else { //普通排序
            // Both sortLetters must be non-null here; the !! throws otherwise.
            arg0.sortLetters!!.compareTo(arg1.sortLetters!!)
        }
    }
}
