/*
 * Flat description of one drug with every field a string: names in several forms, effects,
 * cautions, usage and dosage, validity, approval and production details, specifications, storage
 * and status. Values that look numeric or boolean, such as bicon_flag and revision_date, are
 * strings too, so any comparison must be done on strings.
 */
package tech.galvirix.aiinquiry.bean;

public class MedicineObj {

    public String drug_id;
    public String drug_name;
    public String spell_name;
    public String alias_name;
    public String eng_name;
    public String untoward_effect;
    public String pharmacological_effects;
    public String special_populations;
    public String contraindication;
    public String corresponding_function;
    public String usage_dosage;
    public String period_validity;
    public String approval_number;
    public String execution_standard;
    public String production;
    public String specifications;
    public String matters_need_attention;
    public String bicon_flag;
    public String pharmacokinetics;
    public String component;
    public String storage;
    public String type_status;
    public String revision_date;
}
