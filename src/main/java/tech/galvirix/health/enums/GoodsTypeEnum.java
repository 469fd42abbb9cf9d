/*
 * Names the ten goods categories, each holding its display name in typeName; declaration order
 * follows the index list in the comment above them.
 */
package tech.galvirix.health.enums;

public enum GoodsTypeEnum {

  /**
   * 0：运动；1：饮食；2：血糖 ；3：血压；4：体重；5：胆固醇；6：心率；7：血氧；8：尿酸；9：体温；
   */

  TYPE_SPORT("运动商品"),

  TYPE_DIET("饮食商品"),

  TYPE_SUGAR("血糖商品"),

  TYPE_PRESSURE("血压商品"),

  TYPE_WEIGHT("减肥商品"),

  TYPE_CHOLESTEROL("胆固醇商品"),

  TYPE_HEARTRATE("心率商品"),

  TYPE_BLOODOXYGEN("血氧商品"),

  TYPE_URICACID("尿酸商品"),

  TYPE_HEAT("体温商品");


  public String typeName;

  GoodsTypeEnum(String typeName) {
    this.typeName = typeName;
  }
}
