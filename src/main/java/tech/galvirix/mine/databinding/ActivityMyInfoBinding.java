/*
 * Turns the activity_my_info layout into one object holding typed references to four of its views.
 * The inflate overloads inflate the layout detached, optionally add it to a parent, and pass its
 * root to bind. bind resolves each view by ID under that root and fails on the first one it cannot
 * find. The result keeps the root for getRoot and exposes the views as final public fields.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

/**
 * Use the {@link ActivityMyInfoBinding#inflate} factory methods instead.
 */
public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UImageView ivHeadImg;

  @NonNull
  public final JniTopBar jtbAmiTopBar;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final TextView tvNickName;

  /**
   * Only bind calls this constructor. tvNickName is the only TextView and rlNickName the only
   * RelativeLayout, so each argument type here is distinct.
   */
  private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull UImageView ivHeadImg,
      @NonNull JniTopBar jtbAmiTopBar, @NonNull RelativeLayout rlNickName,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivHeadImg = ivHeadImg;
    this.jtbAmiTopBar = jtbAmiTopBar;
    this.rlNickName = rlNickName;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false, so it returns the layout's root and not parent. parent only supplies
    // layout params unless attachToParent is true, and then it must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order written. If both rl_nick_name and tv_nick_name are absent, id
    // stops at R.id.rl_nick_name and only that ID is named.
    missingId: {
      id = R.id.iv_head_img;
      UImageView ivHeadImg = rootView.findViewById(id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.jtb_ami_top_bar;
      JniTopBar jtbAmiTopBar = rootView.findViewById(id);
      if (jtbAmiTopBar == null) {
        break missingId;
      }

      id = R.id.rl_nick_name;
      RelativeLayout rlNickName = rootView.findViewById(id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; it is reached only when all four views were
      // found.
      return new ActivityMyInfoBinding((LinearLayout) rootView, ivHeadImg, jtbAmiTopBar,
          rlNickName, tvNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
