/*
 * Details of one prescription: its image, id, status, and the drugstore and clinic involved.
 */
package tech.galvirix.mine.bean;

public class PrescriptionDetailBean {


    /**
     * recipeImageUrl : IMG202003231603466.png
     * id : 9da6fa918217475098e986b096cd42e2
     * drugstoreId : 720380f4738449ffa5fb536f93801f71
     * status : 1
     */
    public String drugstoreName;
    public String recipeImageUrl;
    public String id;
    public String drugstoreId;
    public String clinicName;
    public int status;

}
