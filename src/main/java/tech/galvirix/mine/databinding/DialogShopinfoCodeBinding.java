/*
 * Binds the dialog_shopinfo_code layout, a RelativeLayout root holding an ImageView iv_shopCode
 * and a TextView tv_saveCode. inflate builds the tree and passes its root to bind. bind returns a
 * binding only when both children are present and otherwise throws, naming the first absent one.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class DialogShopinfoCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShopCode;

  @NonNull
  public final TextView tvSaveCode;

  /**
   * Private, so bind, which verifies both children first, is the only way to obtain an instance.
   */
  private DialogShopinfoCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShopCode, @NonNull TextView tvSaveCode) {
    this.rootView = rootView;
    this.ivShopCode = ivShopCode;
    this.tvSaveCode = tvSaveCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopinfoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogShopinfoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root that bind casts, while the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_shopinfo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopinfoCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // The ImageView is checked before the TextView, so if both are absent the message names
    // iv_shopCode.
    missingId: {
      id = R.id.iv_shopCode;
      ImageView ivShopCode = rootView.findViewById(id);
      if (ivShopCode == null) {
        break missingId;
      }

      id = R.id.tv_saveCode;
      TextView tvSaveCode = rootView.findViewById(id);
      if (tvSaveCode == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogShopinfoCodeBinding((RelativeLayout) rootView, ivShopCode, tvSaveCode);
    }
    // Reached only by break, so id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
