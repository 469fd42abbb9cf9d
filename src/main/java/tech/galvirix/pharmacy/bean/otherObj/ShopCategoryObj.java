/*
 * One category record, linked to its parent only through parentId. toString prints all three
 * fields.
 */
package tech.galvirix.pharmacy.bean.otherObj;

public class ShopCategoryObj {
    // 本种类的id
    public String id;
    // 父类id
    public String parentId;
    // 名字
    public String name;

    @Override
    public String toString() {
        return "ShopCategoryObj{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
