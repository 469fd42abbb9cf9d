/*
 * Serializable symptom entry with its id, body-part name, symptom name and a selection flag that
 * starts false.
 */
package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;

public class SymptomObj implements Serializable {

    public String id;
    public String partName;
    public String symptomName;
    public boolean isSelect;

    public SymptomObj() {
        this.isSelect = false;
    }
}
