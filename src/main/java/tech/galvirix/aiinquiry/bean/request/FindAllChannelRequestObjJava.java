package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 频道查询
 */
public class FindAllChannelRequestObjJava extends MBaseJavaParamsObj {

    /**
     * 渠道标识
     */
    public String flag;
}
