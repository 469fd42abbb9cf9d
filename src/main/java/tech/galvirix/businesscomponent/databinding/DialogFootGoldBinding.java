/*
 * Gives typed access to the views of the dialog_foot_gold layout. inflate builds the tree, and
 * bind checks for five children by id before building the instance around the root RelativeLayout.
 * Every field is final and set once in the private constructor, so the references stay fixed for
 * the life of the binding.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;

public final class DialogFootGoldBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFootLayoyt;

  @NonNull
  public final RelativeLayout rlFootLayout;

  @NonNull
  public final TextView tvAccpt;

  @NonNull
  public final TextView tvPreferential;

  @NonNull
  public final TextView tvRealPay;

  private DialogFootGoldBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFootLayoyt,
      @NonNull RelativeLayout rlFootLayout, @NonNull TextView tvAccpt,
      @NonNull TextView tvPreferential, @NonNull TextView tvRealPay) {
    this.rootView = rootView;
    this.ivFootLayoyt = ivFootLayoyt;
    this.rlFootLayout = rlFootLayout;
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
  public static DialogFootGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFootGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_foot_gold, parent, false);
    if (attachToParent) {
      // Added after inflation rather than by the inflater, so the root handed to bind is the
      // layout itself. This needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFootGoldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_footLayoyt;
      // Each lookup updates id first. For example, with iv_footLayoyt present but rl_footLayout
      // absent, the break leaves id at R.id.rl_footLayout.
      ImageView ivFootLayoyt = rootView.findViewById(id);
      if (ivFootLayoyt == null) {
        break missingId;
      }

      id = R.id.rl_footLayout;
      RelativeLayout rlFootLayout = rootView.findViewById(id);
      if (rlFootLayout == null) {
        break missingId;
      }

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

      return new DialogFootGoldBinding((RelativeLayout) rootView, ivFootLayoyt, rlFootLayout,
          tvAccpt, tvPreferential, tvRealPay);
    }
    // getResourceName turns the stored id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
