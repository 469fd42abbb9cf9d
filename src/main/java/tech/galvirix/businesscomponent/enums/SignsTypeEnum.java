/*
 * Defines the fixed set of body-sign measurement types; each constant holds a string id, a Chinese
 * display name, a display unit and a mipmap icon resource, read through public fields.
 */
package tech.galvirix.businesscomponent.enums;

import tech.galvirix.businesscomponent.R;

public enum SignsTypeEnum {

	TYPE_SUGAR("bloodSugar", "血糖", "mmol/L", R.mipmap.icon_sign_sugar),
	TYPE_PRESSURE("pressure", "血压", "mmHg", R.mipmap.icon_sign_pressure),
	TYPE_WEIGHT("weight", "体重", "Kg", R.mipmap.icon_sign_weight),
	TYPE_CHOLESTEROL("cholesterol", "胆固醇", "mmol/L", R.mipmap.icon_sign_cholesterol),
	TYPE_HEARTRATE("heartrate", "心率", "次/分", R.mipmap.icon_sign_heartrate),
	/**
	 * From here to the last constant the icon argument is 0 instead of a mipmap reference, so
	 * these types carry no icon resource.
	 */
	TYPE_BODYFAT("bodyFat", "体脂", "%", 0),
	TYPE_HEAT("temperature", "体温", "°C", 0),
	TYPE_RESPIRATOR("breathingRate", "呼吸频率", "次/分", 0),
	TYPE_BLOODOXYGE("bloodOxygen", "血氧", "%", 0),
	TYPE_URICACID("uricAcid", "尿酸", "umol/L", 0);
	public String typeId;
	public String typeName;
	public String typeUnit;
	public int iconId;

	SignsTypeEnum(String id, String name, String unit, int iconId) {
		this.typeId = id;
		this.typeName = name;
		this.typeUnit = unit;
		this.iconId = iconId;
	}
}
