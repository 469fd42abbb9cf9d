package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述： 添加饮食 类型
 */

public class GetChildListByFatherCodeRequstObjJava extends MBaseJavaParamsObj {

    //树节点ID
    public String code; //code
}
