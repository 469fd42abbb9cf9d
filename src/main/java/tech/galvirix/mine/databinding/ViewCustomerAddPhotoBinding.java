/*
 * Binds the view_customer_add_photo layout: two ImageViews found by id, plus rlPhoto, which is the
 * RelativeLayout root itself. Both inflate overloads hand the inflated root to bind. bind checks
 * the two images and throws a NullPointerException naming the first one missing.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class ViewCustomerAddPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCamera2;

  @NonNull
  public final ImageView ivCameraDel2;

  /**
   * The same object that getRoot() returns, so a change made through either reference affects one
   * view.
   */
  @NonNull
  public final RelativeLayout rlPhoto;

  private ViewCustomerAddPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCamera2, @NonNull ImageView ivCameraDel2,
      @NonNull RelativeLayout rlPhoto) {
    this.rootView = rootView;
    this.ivCamera2 = ivCamera2;
    this.ivCameraDel2 = ivCameraDel2;
    this.rlPhoto = rlPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomerAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomerAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_customer_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomerAddPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_camera2;
      ImageView ivCamera2 = rootView.findViewById(id);
      if (ivCamera2 == null) {
        break missingId;
      }

      id = R.id.iv_cameraDel2;
      ImageView ivCameraDel2 = rootView.findViewById(id);
      if (ivCameraDel2 == null) {
        break missingId;
      }

      // No lookup is done for rlPhoto because the root fills that role. It cannot be missing, only
      // of the wrong type, which throws ClassCastException.
      RelativeLayout rlPhoto = (RelativeLayout) rootView;

      return new ViewCustomerAddPhotoBinding((RelativeLayout) rootView, ivCamera2, ivCameraDel2,
          rlPhoto);
    }
    // Only iv_camera2 or iv_cameraDel2 can be named here, since rlPhoto is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
