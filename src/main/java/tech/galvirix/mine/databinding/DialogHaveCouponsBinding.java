/*
 * Binds the dialog_have_coupons layout: a RelativeLayout root with three required TextView
 * children, tv_accpt, tv_preferential and tv_realPay. Both inflate overloads create the tree and
 * delegate to bind. bind checks the three ids in that order and throws on the first absent one, so
 * every field of a returned instance is set.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class DialogHaveCouponsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAccpt;

  @NonNull
  public final TextView tvPreferential;

  @NonNull
  public final TextView tvRealPay;

  /**
   * Private; reached only from bind after all three lookups succeed.
   */
  private DialogHaveCouponsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAccpt,
      @NonNull TextView tvPreferential, @NonNull TextView tvRealPay) {
    this.rootView = rootView;
    this.tvAccpt = tvAccpt;
    this.tvPreferential = tvPreferential;
    this.tvRealPay = tvRealPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHaveCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DialogHaveCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here so the inflater returns the layout root for bind rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_have_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHaveCouponsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: if tv_preferential is missing, tv_accpt has already been found and id is
    // R.id.tv_preferential when the block breaks. tv_realPay is never looked up.
    missingId: {
      id = R.id.tv_accpt;
      TextView tvAccpt = rootView.findViewById(id);
      if (tvAccpt == null) {
        break missingId;
      }

      id = R.id.tv_preferential;
      TextView tvPreferential = rootView.findViewById(id);
      if (tvPreferential == null) {
        break missingId;
      }

      id = R.id.tv_realPay;
      TextView tvRealPay = rootView.findViewById(id);
      if (tvRealPay == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new DialogHaveCouponsBinding((RelativeLayout) rootView, tvAccpt, tvPreferential,
          tvRealPay);
    }
    // Only reached via break; the numeric id becomes a resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
