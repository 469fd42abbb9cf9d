/*
 * Pairs one disease's id and name with its list of recommended medicines.
 */
package tech.galvirix.aiinquiry.bean;

import java.util.List;

public class AdviceMedicineObj {

    public String disease_id;
    public String disease_name;
    public List<MedicineObj> medicines;
}
