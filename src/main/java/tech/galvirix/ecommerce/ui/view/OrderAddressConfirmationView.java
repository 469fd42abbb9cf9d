/*
 * Shows the shipping address chosen for an order, loads it from a per-user preferences cache or
 * from the server, and copies it into order-creation requests. initDefShippingAddress reads the
 * cache and, when it is empty, asks the server for the address list. The host passes the response
 * to initNetShippingAddressData, which picks an address and caches it. Every address shown goes
 * through initCurrentSelectAddress, which swaps the two layouts and, once a network callback is
 * held, asks for shipping methods for that address. Tapping the view opens the address list for a
 * result, and the host must pass that result to onActivityResult.
 */
package tech.galvirix.ecommerce.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.USpUtil;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.ShippingAddressObj;
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj;
import tech.galvirix.ecommerce.bean.request.KanJiaOrderCreateJavaParamsObjs;
import tech.galvirix.ecommerce.bean.request.OrderCreateRequestObjJava;
import tech.galvirix.ecommerce.bean.request.PinTuanOrderCreateJavaParamsObjs;
import tech.galvirix.ecommerce.bean.request.ShippingMethodParamsObj;
import tech.galvirix.ecommerce.bean.response.ShippingAddressResponseObj;
import tech.galvirix.ecommerce.bean.response.ShippingMethodParseObj;
import tech.galvirix.ecommerce.ui.activity.ShippingAddressListActivity;

public class OrderAddressConfirmationView extends LinearLayout {
    /**
     * Built on each call from the user id logged in at that moment. Prefixing with the user id
     * keeps one account's cached address out of another's preferences.
     */
    public static String keyShippingAddress() {
        return MUserManager.Companion.getInstance().getUserId() + "KEY_SHIPPING_ADDRESS";
    }
    /**
     * Being static final, this is computed once when the class loads, from the user id at that
     * moment. It names the extra that tells the list screen whether no address is selected.
     */
    public final static String KEY_SHIPPING_HAS = MUserManager.Companion.getInstance().getUserId() +"KEY_SHIPPING_HAS";
    private View rl_hasAddressView, tv_noAddressView;
    private TextView tv_userName, tv_userPhone, tv_userAddress;
    /**
     * A null value means no address: the empty layout shows and every initAddressParams overload
     * returns null.
     */
    private ShippingAddressObj mShippingAddressObj;
    /**
     * Only a non-null argument replaces this, so later calls that pass null keep using the earlier
     * callback.
     */
    private UNetInter mUNetInter;

    public OrderAddressConfirmationView(final Context context) {
        this(context, null);
    }

    public OrderAddressConfirmationView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderAddressConfirmationView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added as this layout's single child at the end of the
        // constructor.
        View view = inflate(context, R.layout.view_order_address_confirmation, null);
        rl_hasAddressView = view.findViewById(R.id.rl_hasAddressView);
        tv_noAddressView = view.findViewById(R.id.tv_noAddressView);
        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_userPhone = (TextView) view.findViewById(R.id.tv_userPhone);
        tv_userAddress = (TextView) view.findViewById(R.id.tv_userAddress);
        // The context is cast to Activity here, so the view must live in an Activity. The extra is
        // true when nothing is selected, and request code 5002 must match the check in
        // onActivityResult.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShippingAddressListActivity.class);
            intent.putExtra(KEY_SHIPPING_HAS, mShippingAddressObj == null);
            ((Activity) context).startActivityForResult(intent, 5002);
        });
        addView(view);
    }

    public void initDefShippingAddress(final UNetInter uNetInter) {
        if (uNetInter != null) {
            mUNetInter = uNetInter;
        }
        // A missing or unparsable cache entry counts as no cached address.
        try {
            mShippingAddressObj = UJsonUtil.parseJson2Obj(USpUtil.getInstance().getString(keyShippingAddress()), ShippingAddressObj.class);
        } catch (Exception e) {
            e.printStackTrace();
            mShippingAddressObj = null;
        }
        // The server is asked only when a callback was given, so a null argument just re-reads the
        // cache.
        if (mShippingAddressObj == null && uNetInter != null) {
            ECommerceBaseJavaRequestObj request = new ECommerceBaseJavaRequestObj("b2c.member.get_address");
            UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, request, ShippingAddressResponseObj.class, false, uNetInter);
        }
        // Runs before any response arrives, so the empty layout stays visible until
        // initNetShippingAddressData picks an address.
        initCurrentSelectAddress(mShippingAddressObj);
    }

    /**
     * Other response types are ignored, including the shipping-method responses that come back
     * through the same callback.
     */
    public void initNetShippingAddressData(MBaseParseObj<?> parseObj) {
        if (parseObj instanceof ShippingAddressResponseObj) {
            List<ShippingAddressObj> addressObjList = ((ShippingAddressResponseObj) parseObj).getData();
            if (addressObjList == null || addressObjList.isEmpty()) {
                return;
            }
            // The first entry whose is_default is exactly the string "true" is shown and cached.
            for (ShippingAddressObj obj : addressObjList) {
                if (TextUtils.equals(obj.is_default, "true")) {
                    mShippingAddressObj = obj;
                    initCurrentSelectAddress(mShippingAddressObj);
                    USpUtil.getInstance().put(keyShippingAddress(), UJsonUtil.parseObj2Json(mShippingAddressObj));
                    break;
                }
            }
            // No default address: fall back to the last one in the list
            if (mShippingAddressObj == null) {
                // Reached only if no address was selected before and none is marked default. For
                // three entries, index 2 is taken.
                mShippingAddressObj = addressObjList.get(addressObjList.size()-1);
                initCurrentSelectAddress(mShippingAddressObj);
                USpUtil.getInstance().put(keyShippingAddress(), UJsonUtil.parseObj2Json(mShippingAddressObj));
            }
        }
    }

    public void initCurrentSelectAddress(ShippingAddressObj shippingAddressObj) {
        if (shippingAddressObj == null) {
            mShippingAddressObj = null;
            rl_hasAddressView.setVisibility(GONE);
            tv_noAddressView.setVisibility(VISIBLE);
        } else {
            mShippingAddressObj = shippingAddressObj;
            rl_hasAddressView.setVisibility(VISIBLE);
            tv_noAddressView.setVisibility(GONE);
            tv_userName.setText(shippingAddressObj.name);
            tv_userPhone.setText(shippingAddressObj.mobile);
            // This changes the object itself, so "A/B/C" becomes "ABC". The JSON cached after this
            // call holds the stripped text too.
            if (!TextUtils.isEmpty(shippingAddressObj.areas)) {
                shippingAddressObj.areas = shippingAddressObj.areas.replace("/", "");
            }
            tv_userAddress.setText(TextUtils.concat(shippingAddressObj.areas, shippingAddressObj.addr));
            // Each address shown starts a shipping-method lookup by its ship_id. The answer goes
            // back to the caller's callback.
            if (mUNetInter != null) {
                UKtNetRequest.Companion.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new ShippingMethodParamsObj(shippingAddressObj.ship_id), ShippingMethodParseObj.class, false, mUNetInter);
            }
        }
    }

    /**
     * Handles an address edited elsewhere, identified by shipId. If it is the current one, the
     * cache is re-read, and a cached entry with the same id is dropped, which leads to a fresh
     * server list. If instead the edited object has the current id, it is shown again. With
     * nothing selected, any non-empty id retries the cache.
     */
    public void initEditSelectAddress(String shipId, ShippingAddressObj shippingAddressObj) {
        if (mShippingAddressObj != null) {
            if (!TextUtils.isEmpty(shipId) && TextUtils.equals(shipId, mShippingAddressObj.ship_id)) {
                try {
                    mShippingAddressObj = UJsonUtil.parseJson2Obj(USpUtil.getInstance().getString(keyShippingAddress()), ShippingAddressObj.class);
                    if (TextUtils.equals(mShippingAddressObj.ship_id, shipId)) {
                        mShippingAddressObj = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mShippingAddressObj = null;
                }
                initCurrentSelectAddress(mShippingAddressObj);
                if (mShippingAddressObj == null && mUNetInter != null) {
                    UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new ECommerceBaseJavaRequestObj("b2c.member.get_address"), ShippingAddressResponseObj.class, false, mUNetInter);
                }
            } else if (shippingAddressObj != null && TextUtils.equals(shippingAddressObj.ship_id, mShippingAddressObj.ship_id)) {
                initCurrentSelectAddress(shippingAddressObj);
            }
        } else {
            if (!TextUtils.isEmpty(shipId)) {
                initDefShippingAddress(null);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results for request code 5002 are handled. If no "M_OBJ" extra is returned, the
        // cached address is reloaded instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 5002 && intent != null) {
            ShippingAddressObj addressObj = (ShippingAddressObj) intent.getSerializableExtra("M_OBJ");
            if (addressObj == null) {
                initDefShippingAddress(null);
            } else {
                initCurrentSelectAddress(addressObj);
            }
        }
    }

    /**
     * Copies five address fields into the request. Note that ship_area comes from area, not from
     * the display field areas. It returns null when the request or the selection is missing, so
     * the caller can tell that no address is set.
     */
    public OrderCreateRequestObjJava initAddressParams(OrderCreateRequestObjJava request) {
        if (request != null && mShippingAddressObj != null) {
            request.shipping_id = mShippingAddressObj.ship_id;
            request.ship_mobile = mShippingAddressObj.mobile;
            request.ship_name = mShippingAddressObj.name;
            request.ship_area = mShippingAddressObj.area;
            request.ship_addr = mShippingAddressObj.addr;
            return request;
        }
        return null;
    }

    /**
     * Fills the same five fields for this request type, with the same null result when the request
     * or the selection is missing.
     */
    public PinTuanOrderCreateJavaParamsObjs initAddressParams(PinTuanOrderCreateJavaParamsObjs request) {
        if (request != null && mShippingAddressObj != null) {
            request.shipping_id = mShippingAddressObj.ship_id;
            request.ship_mobile = mShippingAddressObj.mobile;
            request.ship_name = mShippingAddressObj.name;
            request.ship_area = mShippingAddressObj.area;
            request.ship_addr = mShippingAddressObj.addr;
            return request;
        }
        return null;
    }

    /**
     * Fills the same five fields for this request type, with the same null result when the request
     * or the selection is missing.
     */
    public KanJiaOrderCreateJavaParamsObjs initAddressParams(KanJiaOrderCreateJavaParamsObjs request) {
        if (request != null && mShippingAddressObj != null) {
            request.shipping_id = mShippingAddressObj.ship_id;
            request.ship_mobile = mShippingAddressObj.mobile;
            request.ship_name = mShippingAddressObj.name;
            request.ship_area = mShippingAddressObj.area;
            request.ship_addr = mShippingAddressObj.addr;
            return request;
        }
        return null;
    }

}
