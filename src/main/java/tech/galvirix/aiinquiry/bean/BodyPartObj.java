/*
 * Selectable body part; a new instance starts unselected as a placeholder entry with id -1.
 */
package tech.galvirix.aiinquiry.bean;

public class BodyPartObj {

    public BodyPartObj() {
        isSelect = false;
        id = "-1";
        partName = "常见症状";
    }

    public String id;
    public String partName;
    public boolean isSelect;
}
