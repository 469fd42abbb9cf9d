/*
 * One row of a prescription list, with diagnosis, recipe id and number, drugstore, creation time
 * and status.
 */
package tech.galvirix.mine.bean;

public class PrescriptionListBean {

    /**
     * firstDiagnose : 伦理学诉讼
     * recipeType :
     * recipeId : 9da6fa918217475098e986b096cd42e2
     * createDate : 1585124812000
     * recipeOddNumbers : 201512141433051
     * status : 1
     */
    public String drugstoreName;
    public String firstDiagnose;
    public String recipeType;
    public String recipeId;
    public long createDate;
    public String recipeOddNumbers;
    /**
     * Held as a String here, while PrescriptionDetailBean keeps status as an int.
     */
    public String status;

}
