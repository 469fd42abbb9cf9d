package tech.galvirix.mine.bean.response

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MineFeedbackParams : MBaseKtParamsObj (){

}
