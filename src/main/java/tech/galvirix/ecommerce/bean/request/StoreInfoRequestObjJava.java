/*
 * Request for store details, sending the given store id as the field named id.
 */
package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 店铺详情请求对象
 */
public class StoreInfoRequestObjJava extends MBaseJavaParamsObj
{
    public String id;

    public StoreInfoRequestObjJava(String storeId)
    {
        this.id = storeId;
    }
}
