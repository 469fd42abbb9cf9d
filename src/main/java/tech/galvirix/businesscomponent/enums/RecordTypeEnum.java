/*
 * Defines the fixed set of health log categories; each constant holds a string id, a Chinese
 * display name and a mipmap icon resource, read through public fields.
 */
package tech.galvirix.businesscomponent.enums;

import tech.galvirix.businesscomponent.R;

/**
 * 日志类型枚举
 */
public enum RecordTypeEnum {

	TYPE_SPORT("health_log_type_sport", "运动", R.mipmap.m_icon_logo),
	TYPE_DIET("health_log_type_diet", "饮食", R.mipmap.m_icon_logo),
	TYPE_SIGNS("health_log_type_sign", "体征", R.mipmap.m_icon_logo),
	TYPE_REST("health_log_type_sleep", "休息", R.mipmap.m_icon_logo),
	TYPE_MOOD("health_log_type_mood", "心情", R.mipmap.m_icon_logo),
	TYPE_MEDICATION("health_log_type_medical", "用药", R.mipmap.m_icon_logo);
	/**
	 * Every constant passes the same logo mipmap, so iconId does not tell categories apart.
	 */
	public String typeId;
	public String typeName;
	public int iconId;

	RecordTypeEnum(String id, String name, int iconId) {
		this.typeId = id;
		this.typeName = name;
		this.iconId = iconId;
	}
}
