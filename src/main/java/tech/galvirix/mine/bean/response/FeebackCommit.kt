package tech.galvirix.mine.bean.response

class FeebackCommit {
    var opinionId: String? = ""
}
