/*
 * Holds direct references to the views of the activity_sharecode layout: a CardView, three
 * ImageViews, a UImageView, a JniTopBar, a RelativeLayout and a TextView. inflate parses the
 * layout and forwards its root to bind, which resolves all eight ids in turn and then builds the
 * binding through the private constructor. Any id absent from the layout makes bind throw a
 * NullPointerException naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivitySharecodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvResultData;

  /**
   * imSharecode and ivShareCode are separate fields bound to the distinct ids im_sharecode and
   * iv_shareCode.
   */
  @NonNull
  public final ImageView imSharecode;

  @NonNull
  public final ImageView ivShareCode;

  @NonNull
  public final UImageView ivUserAvatar;

  @NonNull
  public final JniTopBar jtbShareCodeTitle;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView tvUserName;

  private ActivitySharecodeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvResultData, @NonNull ImageView imSharecode, @NonNull ImageView ivShareCode,
      @NonNull UImageView ivUserAvatar, @NonNull JniTopBar jtbShareCodeTitle,
      @NonNull RelativeLayout rlCode, @NonNull ImageView shareImg, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cvResultData = cvResultData;
    this.imSharecode = imSharecode;
    this.ivShareCode = ivShareCode;
    this.ivUserAvatar = ivUserAvatar;
    this.jtbShareCodeTitle = jtbShareCodeTitle;
    this.rlCode = rlCode;
    this.shareImg = shareImg;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharecodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because inflate with true would return the parent rather than the root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_sharecode, parent, false);
    // Adding by hand means parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharecodeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // Falling out of this block happens only through a break, so id then holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.cv_resultData;
      CardView cvResultData = rootView.findViewById(id);
      if (cvResultData == null) {
        break missingId;
      }

      id = R.id.im_sharecode;
      ImageView imSharecode = rootView.findViewById(id);
      if (imSharecode == null) {
        break missingId;
      }

      id = R.id.iv_shareCode;
      ImageView ivShareCode = rootView.findViewById(id);
      if (ivShareCode == null) {
        break missingId;
      }

      id = R.id.iv_userAvatar;
      // The result is assigned to UImageView, so the view under iv_userAvatar must be that type or
      // a subclass, or the assignment throws ClassCastException instead of the missing-view error.
      UImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.jtb_shareCodeTitle;
      JniTopBar jtbShareCodeTitle = rootView.findViewById(id);
      if (jtbShareCodeTitle == null) {
        break missingId;
      }

      id = R.id.rl_code;
      RelativeLayout rlCode = rootView.findViewById(id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.shareImg;
      ImageView shareImg = rootView.findViewById(id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast is reached only after all eight views were
      // found.
      return new ActivitySharecodeBinding((RelativeLayout) rootView, cvResultData, imSharecode,
          ivShareCode, ivUserAvatar, jtbShareCodeTitle, rlCode, shareImg, tvUserName);
    }
    // Resolves the failing id to its resource name so the exception message shows the entry name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
