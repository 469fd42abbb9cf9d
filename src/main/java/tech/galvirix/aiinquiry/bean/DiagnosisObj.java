/*
 * One candidate diagnosis: disease id, name, integer probability and info text.
 */
package tech.galvirix.aiinquiry.bean;

public class DiagnosisObj {

    public String disease_id;
    public String disease_name;
    public int probability;
    public String disease_info;
}
