/*
 * Staff member record. The constructor fills four fields and leaves the image and userId fields
 * null.
 */
package tech.galvirix.pharmacy.bean.otherObj;

public class EmployObj {
    public String id;
    public String account;
    public String smallImg;
    public String largeImg;
    public String name;
    public String position;
    public String userId;

    /**
     * The parameter order (id, name, account, position) differs from the field order, so check
     * call sites when adding arguments.
     */
    public EmployObj(String id, String name, String account, String position) {
        this.id = id;
        this.name = name;
        this.account = account;
        this.position = position;
    }
}
