package tech.galvirix.businesscomponent.enums;

/**
 * Blood-sugar measuring stage. typeId is the dataTypeId sent with a sugar reading (the health
 * charts pair beforeBloodSugar with afterBloodSugar); typeName is what the stage wheel shows.
 */
public enum SignSugarStageTypeEnum {

	TYPE_STAGE_BEFORE("beforeBloodSugar", "餐前"),
	TYPE_STAGE_POST("afterBloodSugar", "餐后");
	public String typeId;
	public String typeName;

	SignSugarStageTypeEnum(String id, String name) {
		this.typeId = id;
		this.typeName = name;
	}

	/**
	 * The wheel shows item.toString(), so this gives the label rather than the constant name.
	 */
	@Override
	public String toString() {
		return typeName;
	}
}
