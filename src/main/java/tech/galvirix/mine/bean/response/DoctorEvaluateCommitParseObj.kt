package tech.galvirix.mine.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class DoctorEvaluateCommitParseObj : MBaseParseObj<String>()
