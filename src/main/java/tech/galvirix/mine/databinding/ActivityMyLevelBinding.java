/*
 * Turns the activity_my_level layout into one object holding typed references to twenty of its
 * views. The inflate overloads inflate the layout detached, optionally add it to a parent, and
 * pass its root to bind. bind checks each ID under that root and stops at the first one that is
 * missing. The checked views and the root then go into a single instance whose fields are final.
 * Unlike the other bindings in this package, the root here is a RelativeLayout.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollGridView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

/**
 * Use the {@link ActivityMyLevelBinding#inflate} factory methods instead.
 */
public final class ActivityMyLevelBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the passed view to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvResultData;

  @NonNull
  public final MNoScrollGridView gvRights;

  @NonNull
  public final ImageView ivLevel1;

  @NonNull
  public final ImageView ivLevel2;

  @NonNull
  public final ImageView ivLevel3;

  @NonNull
  public final ImageView ivLevel4;

  @NonNull
  public final ImageView ivLevelTop;

  /**
   * One of two JniTopBar fields, each found by its own ID: this one by jni_aau_title, the other by
   * view_jtb_noNetTitle. bind fails unless both exist under the root.
   */
  @NonNull
  public final JniTopBar jniAauTitle;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlRootDataView;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel2n;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel3n;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel4n;

  @NonNull
  public final TextView tvLevelRight;

  @NonNull
  public final JniTopBar viewJtbNoNetTitle;

  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * bind passes the arguments by position. Many of them share the ImageView or TextView type, so
   * reordering these parameters without changing the call in bind would still compile but would
   * put views in the wrong fields.
   */
  private ActivityMyLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvResultData, @NonNull MNoScrollGridView gvRights,
      @NonNull ImageView ivLevel1, @NonNull ImageView ivLevel2, @NonNull ImageView ivLevel3,
      @NonNull ImageView ivLevel4, @NonNull ImageView ivLevelTop, @NonNull JniTopBar jniAauTitle,
      @NonNull LinearLayout llTop, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlRootDataView, @NonNull TextView tvLevel2, @NonNull TextView tvLevel2n,
      @NonNull TextView tvLevel3, @NonNull TextView tvLevel3n, @NonNull TextView tvLevel4,
      @NonNull TextView tvLevel4n, @NonNull TextView tvLevelRight,
      @NonNull JniTopBar viewJtbNoNetTitle, @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.cvResultData = cvResultData;
    this.gvRights = gvRights;
    this.ivLevel1 = ivLevel1;
    this.ivLevel2 = ivLevel2;
    this.ivLevel3 = ivLevel3;
    this.ivLevel4 = ivLevel4;
    this.ivLevelTop = ivLevelTop;
    this.jniAauTitle = jniAauTitle;
    this.llTop = llTop;
    this.progressBar = progressBar;
    this.rlRootDataView = rlRootDataView;
    this.tvLevel2 = tvLevel2;
    this.tvLevel2n = tvLevel2n;
    this.tvLevel3 = tvLevel3;
    this.tvLevel3n = tvLevel3n;
    this.tvLevel4 = tvLevel4;
    this.tvLevel4n = tvLevel4n;
    this.tvLevelRight = tvLevelRight;
    this.viewJtbNoNetTitle = viewJtbNoNetTitle;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any parent, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which bind needs in order to cast it.
    // attachToParent true then adds it to parent by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_my_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLevelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // All twenty lookups run in the order written, and each search covers rootView and its
    // descendants. Only the first missing ID is reported. If iv_level2 and tv_level4 are both
    // absent, the break leaves id at R.id.iv_level2, and tv_level4 is never searched for.
    missingId: {
      id = R.id.cv_resultData;
      CardView cvResultData = rootView.findViewById(id);
      if (cvResultData == null) {
        break missingId;
      }

      id = R.id.gv_rights;
      MNoScrollGridView gvRights = rootView.findViewById(id);
      if (gvRights == null) {
        break missingId;
      }

      id = R.id.iv_level1;
      ImageView ivLevel1 = rootView.findViewById(id);
      if (ivLevel1 == null) {
        break missingId;
      }

      id = R.id.iv_level2;
      ImageView ivLevel2 = rootView.findViewById(id);
      if (ivLevel2 == null) {
        break missingId;
      }

      id = R.id.iv_level3;
      ImageView ivLevel3 = rootView.findViewById(id);
      if (ivLevel3 == null) {
        break missingId;
      }

      id = R.id.iv_level4;
      ImageView ivLevel4 = rootView.findViewById(id);
      if (ivLevel4 == null) {
        break missingId;
      }

      id = R.id.iv_level_top;
      ImageView ivLevelTop = rootView.findViewById(id);
      if (ivLevelTop == null) {
        break missingId;
      }

      id = R.id.jni_aau_title;
      JniTopBar jniAauTitle = rootView.findViewById(id);
      if (jniAauTitle == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_rootDataView;
      RelativeLayout rlRootDataView = rootView.findViewById(id);
      if (rlRootDataView == null) {
        break missingId;
      }

      id = R.id.tv_level2;
      TextView tvLevel2 = rootView.findViewById(id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level2n;
      TextView tvLevel2n = rootView.findViewById(id);
      if (tvLevel2n == null) {
        break missingId;
      }

      id = R.id.tv_level3;
      TextView tvLevel3 = rootView.findViewById(id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_level3n;
      TextView tvLevel3n = rootView.findViewById(id);
      if (tvLevel3n == null) {
        break missingId;
      }

      id = R.id.tv_level4;
      TextView tvLevel4 = rootView.findViewById(id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tv_level4n;
      TextView tvLevel4n = rootView.findViewById(id);
      if (tvLevel4n == null) {
        break missingId;
      }

      id = R.id.tv_level_right;
      TextView tvLevelRight = rootView.findViewById(id);
      if (tvLevelRight == null) {
        break missingId;
      }

      id = R.id.view_jtb_noNetTitle;
      JniTopBar viewJtbNoNetTitle = rootView.findViewById(id);
      if (viewJtbNoNetTitle == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all twenty views are found. A root of another type
      // therefore fails here with ClassCastException and not with the missing-view message.
      return new ActivityMyLevelBinding((RelativeLayout) rootView, cvResultData, gvRights, ivLevel1,
          ivLevel2, ivLevel3, ivLevel4, ivLevelTop, jniAauTitle, llTop, progressBar,
          rlRootDataView, tvLevel2, tvLevel2n, tvLevel3, tvLevel3n, tvLevel4, tvLevel4n,
          tvLevelRight, viewJtbNoNetTitle, viewMnndvNoNetOrData);
    }
    // getResourceName gives the name in "package:type/entry" form, so the message names the
    // missing view's layout ID, such as "<package>:id/iv_level2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
