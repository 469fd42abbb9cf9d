package tech.galvirix.health.bean.request;

import java.io.Serializable;

/**
 * 类描述： 饮食 & 血压 &血糖 & 体重
 */

public class AddDietRequestDataObj implements Serializable {
     /**
      * Protein, fat and carbohydrate are doubles, while amount and energy are sent as text.
      */
     public String foodName;//食物名称
     public String foodId;
     public String foodImage;//图片
     public String amount;//摄入量
     public String amountUnit;//单位
     public int amountUnitId;//重量单位
     public String energy;//摄入热量（卡路里）
     public String energyUnit;//能量单位
     public double protein;//蛋白质
     public double fat;//脂肪
     public double carbohydrate;//碳水化合物
}
