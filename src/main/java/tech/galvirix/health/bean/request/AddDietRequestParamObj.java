/*
 * One meal's food entries, grouped under a meal id and name and stamped with the time this object
 * was created.
 */
package tech.galvirix.health.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 饮食 & 血压 &血糖 & 体重
 */

public class AddDietRequestParamObj implements Serializable {

    public String mealId;
    public String mealName;
    public List<AddDietRequestDataObj> data;

    //创建时间
    public long createTime = System.currentTimeMillis();
}
