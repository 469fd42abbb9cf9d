/*
 * Cart line item carrying goods data, group-buy fields and a local selection flag. It implements
 * Parcelable, so it can go into a Bundle or Intent: writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR is the entry point
 * Android uses to rebuild items and arrays. Adding a field means adding it at the same position in
 * both methods; otherwise every later value is read into the wrong field.
 */
package tech.galvirix.ecommerce.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des : 购物车 列表
 */

public class GoodsObj implements Parcelable {

    /**
     * discount_price : 0.00
     * gift : null
     * goods_id : 2
     * name : meirenji
     * obj_ident : 2_13_None
     * obj_type : goods
     * pic : /static/public/app_common/images/default/1.jpg
     * price : 62.00
     * mktprice : 62.00
     * product_id : 13
     * promotion : []
     * quantity : 7
     * store_real : 1000
     * store : 1000
     * total_price : 434.00
     * spec_info :
     */

    public String discount_price;
    public String gift;
    public String goods_id;
    public String name;
    public String obj_ident;
    public String obj_type;
    public String pic;
    public String price;
    public String mktprice;
    public String product_id;
    // The cart sends a list here; the goods page's data is read whatever its form.
    public Object promotion;
    public String quantity;
    public String store;
    public String spec_info;
    public String store_real;
    public String total_price;
    public String helpFriendNum;
    public String activityStates;
    public String friendInfo;
    public String pt_id;
    public String participants;
    public String pt_price;
    public String action_id;
    public String activity_id;
    public String share_user_id;

    /**
     * Selection state kept on the device: false in both constructors and carried through the
     * parcel as one byte.
     */
    public boolean isSelect;

    /**
     * Rebuilds the item by reading the values in the order writeToParcel wrote them.
     */
    public GoodsObj(Parcel in) {
        this.isSelect = false;
        discount_price = in.readString();
        gift = in.readString();
        goods_id = in.readString();
        name = in.readString();
        obj_ident = in.readString();
        obj_type = in.readString();
        pic = in.readString();
        price = in.readString();
        mktprice = in.readString();
        product_id = in.readString();
        // writeValue stores a type tag, so readValue can restore promotion whatever its type; null
        // means no class loader is passed.
        promotion = in.readValue(null);
        quantity = in.readString();
        store = in.readString();
        spec_info = in.readString();
        store_real = in.readString();
        total_price = in.readString();
        helpFriendNum = in.readString();
        activityStates = in.readString();
        friendInfo = in.readString();
        pt_id = in.readString();
        participants = in.readString();
        pt_price = in.readString();
        action_id = in.readString();
        activity_id = in.readString();
        share_user_id = in.readString();
        // Any nonzero byte counts as selected; writeToParcel writes 1 or 0.
        isSelect = in.readByte() != 0 ;
    }

    /**
     * The order here is the contract the Parcel constructor depends on; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discount_price);
        dest.writeString(gift);
        dest.writeString(goods_id);
        dest.writeString(name);
        dest.writeString(obj_ident);
        dest.writeString(obj_type);
        dest.writeString(pic);
        dest.writeString(price);
        dest.writeString(mktprice);
        dest.writeString(product_id);
        dest.writeValue(promotion);
        dest.writeString(quantity);
        dest.writeString(store);
        dest.writeString(spec_info);
        dest.writeString(store_real);
        dest.writeString(total_price);
        dest.writeString(helpFriendNum);
        dest.writeString(activityStates);
        dest.writeString(friendInfo);
        dest.writeString(pt_id);
        dest.writeString(participants);
        dest.writeString(pt_price);
        dest.writeString(action_id);
        dest.writeString(activity_id);
        dest.writeString(share_user_id);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate GoodsObj items and arrays from a parcel.
     */
    public static final Creator<GoodsObj> CREATOR = new Creator<GoodsObj>() {
        @Override
        public GoodsObj createFromParcel(Parcel in) {
            return new GoodsObj(in);
        }

        @Override
        public GoodsObj[] newArray(int size) {
            return new GoodsObj[size];
        }
    };

    /**
     * Used when the item is built without a parcel; every field except isSelect stays null.
     */
    public GoodsObj() {
        this.isSelect = false;
    }



}
