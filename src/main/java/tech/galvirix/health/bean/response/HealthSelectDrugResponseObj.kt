package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//查询药品详情 -- 列表外层 解析实体
class HealthSelectDrugResponseObj : MBaseParseObj<HealthSelectDrugObj?>()
