/*
 * Response whose payload is a single FootGoldObj for the walking reward.
 */
package tech.galvirix.businesscomponent.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class FootGoldResponseObj : MBaseParseObj<FootGoldObj>() {
    //步行夺金
}
