/*
 * Connects the layout m_dialog_image_preview to a text view and a ViewPager2 under a
 * RelativeLayout root. bind resolves both by ID in order. It builds the binding only when both
 * exist, and otherwise throws a NullPointerException naming the absent one. inflate is a thin
 * wrapper that creates the views and delegates to bind.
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
import androidx.viewpager2.widget.ViewPager2;

import tech.galvirix.mine.R;

public final class MDialogImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvImageIndex;

  @NonNull
  public final ViewPager2 vpImagePreview;

  private MDialogImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvImageIndex, @NonNull ViewPager2 vpImagePreview) {
    this.rootView = rootView;
    this.tvImageIndex = tvImageIndex;
    this.vpImagePreview = vpImagePreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MDialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives false so that its return value is the layout root and not parent. That
   * root is what bind casts and searches.
   */
  @NonNull
  public static MDialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_dialog_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MDialogImagePreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.tv_imageIndex;
      TextView tvImageIndex = rootView.findViewById(id);
      if (tvImageIndex == null) {
        break missingId;
      }

      id = R.id.vp_imagePreview;
      // The found view is cast to the androidx ViewPager2 class on assignment. A view with this ID
      // of another type throws ClassCastException.
      ViewPager2 vpImagePreview = rootView.findViewById(id);
      if (vpImagePreview == null) {
        break missingId;
      }

      // Both views were found, but the root itself must still be a RelativeLayout for this cast to
      // succeed.
      return new MDialogImagePreviewBinding((RelativeLayout) rootView, tvImageIndex,
          vpImagePreview);
    }
    // If tv_imageIndex is absent, the break happens before vp_imagePreview is checked, so only
    // tv_imageIndex is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
