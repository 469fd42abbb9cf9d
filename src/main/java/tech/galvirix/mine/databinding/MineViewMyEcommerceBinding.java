/*
 * Holds direct references to the views of the mine_view_my_ecommerce layout under a RelativeLayout
 * root: one ImageView, five LinearLayout rows and an inner RelativeLayout. Both inflate overloads
 * inflate the layout and pass it to bind, and bind is the only caller of the private constructor.
 * bind either returns a binding with every field set or throws a NullPointerException that names
 * the first view it could not find.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class MineViewMyEcommerceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEShopOrder;

  @NonNull
  public final LinearLayout llDaifahuo;

  @NonNull
  public final LinearLayout llDaifukuan;

  @NonNull
  public final LinearLayout llDaipingjia;

  @NonNull
  public final LinearLayout llDaishouhuo;

  @NonNull
  public final LinearLayout llShouhou;

  @NonNull
  public final RelativeLayout rlEShopOrderCenter;

  /**
   * Private so that every instance has passed bind's checks first; each field is final and set
   * once here.
   */
  private MineViewMyEcommerceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEShopOrder, @NonNull LinearLayout llDaifahuo,
      @NonNull LinearLayout llDaifukuan, @NonNull LinearLayout llDaipingjia,
      @NonNull LinearLayout llDaishouhuo, @NonNull LinearLayout llShouhou,
      @NonNull RelativeLayout rlEShopOrderCenter) {
    this.rootView = rootView;
    this.ivEShopOrder = ivEShopOrder;
    this.llDaifahuo = llDaifahuo;
    this.llDaifukuan = llDaifukuan;
    this.llDaipingjia = llDaipingjia;
    this.llDaishouhuo = llDaishouhuo;
    this.llShouhou = llShouhou;
    this.rlEShopOrderCenter = rlEShopOrderCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewMyEcommerceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineViewMyEcommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params.
    // Attaching happens by hand below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_view_my_ecommerce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewMyEcommerceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup skip the constructor call. It then reaches the
    // error path with id still holding the id that was being looked up.
    missingId: {
      id = R.id.iv_eShopOrder;
      ImageView ivEShopOrder = rootView.findViewById(id);
      if (ivEShopOrder == null) {
        break missingId;
      }

      id = R.id.ll_daifahuo;
      LinearLayout llDaifahuo = rootView.findViewById(id);
      if (llDaifahuo == null) {
        break missingId;
      }

      id = R.id.ll_daifukuan;
      LinearLayout llDaifukuan = rootView.findViewById(id);
      if (llDaifukuan == null) {
        break missingId;
      }

      id = R.id.ll_daipingjia;
      LinearLayout llDaipingjia = rootView.findViewById(id);
      if (llDaipingjia == null) {
        break missingId;
      }

      id = R.id.ll_daishouhuo;
      LinearLayout llDaishouhuo = rootView.findViewById(id);
      if (llDaishouhuo == null) {
        break missingId;
      }

      id = R.id.ll_shouhou;
      LinearLayout llShouhou = rootView.findViewById(id);
      if (llShouhou == null) {
        break missingId;
      }

      id = R.id.rl_eShopOrderCenter;
      RelativeLayout rlEShopOrderCenter = rootView.findViewById(id);
      if (rlEShopOrderCenter == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException, but only after all seven child lookups succeed.
      return new MineViewMyEcommerceBinding((RelativeLayout) rootView, ivEShopOrder, llDaifahuo,
          llDaifukuan, llDaipingjia, llDaishouhuo, llShouhou, rlEShopOrderCenter);
    }
    // Example: if ll_daifahuo is absent, the block is left with id equal to R.id.ll_daifahuo, and
    // the message ends with that id's full resource name, in the form package:id/ll_daifahuo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
