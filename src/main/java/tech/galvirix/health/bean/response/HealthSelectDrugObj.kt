/*
 * Wraps the drug list that HealthSelectDrugResponseObj carries as its payload.
 */
package tech.galvirix.health.bean.response

import java.util.ArrayList

//查询药品详情 -- 列表 解析实体
class HealthSelectDrugObj  {
    var drugList : ArrayList<HealthSelectDrugDataObj>?= null

}
