package tech.galvirix.tim.util

import tech.galvirix.tim.bean.response.TIMFriendInfoObj

class PinyinComparator : Comparator<TIMFriendInfoObj> {
    override fun compare(o1: TIMFriendInfoObj?, o2: TIMFriendInfoObj?): Int {
        // Two entries holding the same marker compare as equal; otherwise "@" on the left or "#"
        // on the right returns -1.
        return if (o1!!.sortLetters == o2!!.sortLetters && ("@" == o1.sortLetters || "#" == o1.sortLetters)) {
            0
        } else if (("@" == o1.sortLetters || "#" == o2.sortLetters)) { //首行的特殊字母排序最小
            -1
        } else if (("#" == o1.sortLetters || "@" == o2.sortLetters)) { //尾行的特殊字母排序最大
            1
        } else { //普通排序
            // Both sortLetters must be non-null here; the !! throws otherwise.
            o1.sortLetters!!.compareTo(o2.sortLetters!!)
        }
    }
}
