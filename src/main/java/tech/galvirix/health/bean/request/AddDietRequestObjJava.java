/*
 * Wraps one or more meal entries into a request whose data field holds them as a JSON array
 * string. Both constructors produce the same array shape.
 */
package tech.galvirix.health.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述： 饮食 & 血压 &血糖 & 体重
 */

public class AddDietRequestObjJava extends MBaseJavaParamsObj {
    public String data;//饮食 & 血压 &血糖 & 体重

    /**
     * A null list leaves data as the empty string, not a JSON array.
     */
    public AddDietRequestObjJava(ArrayList<AddDietRequestParamObj> obj){
        this.data = "";
        if(obj!=null){
            this.data = UJsonUtil.parseObj2Json(obj);
        }
    }

    public AddDietRequestObjJava(AddDietRequestParamObj obj){
        this.data = "";
        if(obj!=null){
            List<AddDietRequestParamObj> list = new ArrayList<>();
            list.add(obj);
            this.data = UJsonUtil.parseObj2Json(list);
        }
    }

}
