/*
 * Names the ten course information categories, each holding its display name in typeName;
 * declaration order follows the index list in the comment above them.
 */
package tech.galvirix.health.enums;

public enum CourseTypeEnum {
/**
 * 0：运动资讯；1：饮食资讯；2：血糖资讯 ；3：血压资讯；4：体重资讯；5：胆固醇资讯；
 * 6：尿酸资讯；7：血氧资讯；8：心率资讯；9：体温资讯；
 */

  TYPE_SPORT("运动资讯"),

  TYPE_DIET("饮食资讯"),

  TYPE_SUGAR("血糖资讯"),

  TYPE_PRESSURE("血压资讯"),

  TYPE_WEIGHT("体重资讯"),

  TYPE_CHOLESTEROL("胆固醇资讯"),

  TYPE_URICACID("尿酸资讯"),

  TYPE_BLOODOXYGEN("血氧资讯"),

  TYPE_HEARTRATE("心率资讯"),

  TYPE_HEAT("体温资讯");

  public String typeName;

  CourseTypeEnum(String typeName) {
    this.typeName = typeName;
  }
}
