package tech.galvirix.ecommerce.bean.request;

public class ShippingAddressDeleteRequestObjJava extends ECommerceBaseJavaRequestObj {
    /**
     * Only addr_id is added to the base request fields.
     */
    public ShippingAddressDeleteRequestObjJava(String addr_id) {
        super("b2c.member.delete_addr");
        this.addr_id = addr_id;
    }

    public String addr_id;
}
