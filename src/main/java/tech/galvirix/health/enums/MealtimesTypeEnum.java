/*
 * Lists the four meal times, each with an icon id and a display name, and shows the display name
 * when printed.
 */
package tech.galvirix.health.enums;

public enum MealtimesTypeEnum {

  TYPE_BREAKFAST("icon_diet_breakfast","早餐"),

  TYPE_LUNCH("icon_diet_lunch","中餐"),

  TYPE_DINNER("icon_diet_dinner","晚餐"),

  TYPE_MEAL("icon_diet_meal","加餐");

  public String typeId,typeName;

  MealtimesTypeEnum(String typeId, String typeName){
    this.typeId = typeId;
    this.typeName = typeName;
  }

  @Override
  public String toString() {
    return typeName;
  }
}
