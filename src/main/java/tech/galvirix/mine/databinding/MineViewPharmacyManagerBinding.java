/*
 * Binds the mine_view_pharmacy_manager layout: five LinearLayout rows plus two CardView
 * containers, vJoinRoot and vManagerRoot, under a RelativeLayout root. The inflate overloads
 * inflate the layout and pass it to bind. bind resolves the seven views in declaration order and
 * stops at the first absent one, throwing a NullPointerException that names it. The private
 * constructor only stores the views bind found.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class MineViewPharmacyManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDianpuguanli;

  @NonNull
  public final LinearLayout llHexiaoguanli;

  @NonNull
  public final LinearLayout llHuodongguanli;

  @NonNull
  public final LinearLayout llShangjiaerweima;

  @NonNull
  public final LinearLayout llYingyeyuanguanli;

  /**
   * Like vManagerRoot, this must exist in the inflated layout or bind throws. Presence is all that
   * is checked, not visibility.
   */
  @NonNull
  public final CardView vJoinRoot;

  @NonNull
  public final CardView vManagerRoot;

  private MineViewPharmacyManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDianpuguanli, @NonNull LinearLayout llHexiaoguanli,
      @NonNull LinearLayout llHuodongguanli, @NonNull LinearLayout llShangjiaerweima,
      @NonNull LinearLayout llYingyeyuanguanli, @NonNull CardView vJoinRoot,
      @NonNull CardView vManagerRoot) {
    this.rootView = rootView;
    this.llDianpuguanli = llDianpuguanli;
    this.llHexiaoguanli = llHexiaoguanli;
    this.llHuodongguanli = llHuodongguanli;
    this.llShangjiaerweima = llShangjiaerweima;
    this.llYingyeyuanguanli = llYingyeyuanguanli;
    this.vJoinRoot = vJoinRoot;
    this.vManagerRoot = vManagerRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewPharmacyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineViewPharmacyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that attaching happens only through addView below, and only
    // when asked. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_view_pharmacy_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewPharmacyManagerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // The seven lookups run in this order, and the first null leaves the block with id set to that
    // view's id.
    missingId: {
      id = R.id.ll_dianpuguanli;
      LinearLayout llDianpuguanli = rootView.findViewById(id);
      if (llDianpuguanli == null) {
        break missingId;
      }

      id = R.id.ll_hexiaoguanli;
      LinearLayout llHexiaoguanli = rootView.findViewById(id);
      if (llHexiaoguanli == null) {
        break missingId;
      }

      id = R.id.ll_huodongguanli;
      LinearLayout llHuodongguanli = rootView.findViewById(id);
      if (llHuodongguanli == null) {
        break missingId;
      }

      id = R.id.ll_shangjiaerweima;
      LinearLayout llShangjiaerweima = rootView.findViewById(id);
      if (llShangjiaerweima == null) {
        break missingId;
      }

      id = R.id.ll_yingyeyuanguanli;
      LinearLayout llYingyeyuanguanli = rootView.findViewById(id);
      if (llYingyeyuanguanli == null) {
        break missingId;
      }

      // The CardViews are checked last, so a layout lacking both a row and a CardView reports the
      // row.
      id = R.id.v_joinRoot;
      CardView vJoinRoot = rootView.findViewById(id);
      if (vJoinRoot == null) {
        break missingId;
      }

      id = R.id.v_managerRoot;
      CardView vManagerRoot = rootView.findViewById(id);
      if (vManagerRoot == null) {
        break missingId;
      }

      // The root's type is not checked until here. A root that is not a RelativeLayout throws
      // ClassCastException after all seven lookups pass.
      return new MineViewPharmacyManagerBinding((RelativeLayout) rootView, llDianpuguanli,
          llHexiaoguanli, llHuodongguanli, llShangjiaerweima, llYingyeyuanguanli, vJoinRoot,
          vManagerRoot);
    }
    // Example: a layout missing only v_managerRoot passes six checks and breaks at the seventh, so
    // the message names v_managerRoot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
