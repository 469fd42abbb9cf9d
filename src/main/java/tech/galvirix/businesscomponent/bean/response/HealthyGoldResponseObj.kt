/*
 * Response whose payload is a DataSignsObj, so the entries sit one level down under signs.
 */
package tech.galvirix.businesscomponent.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class HealthyGoldResponseObj : MBaseParseObj<DataSignsObj>() {
    //健康金信息
}
