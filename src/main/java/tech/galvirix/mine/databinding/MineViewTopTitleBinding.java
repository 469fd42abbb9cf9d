/*
 * Binds the mine_view_top_title layout's ten views: two RelativeLayouts, two ConstraintLayouts,
 * two LinearLayouts, an ImageView, two TextViews and a UImageView, all under a RelativeLayout
 * root. Both inflate overloads feed the inflated root to bind. bind resolves the ten views in a
 * fixed order and throws a NullPointerException at the first missing one. Every field is final and
 * is set once by the private constructor.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.mine.R;

public final class MineViewTopTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clMessageOne;

  @NonNull
  public final ConstraintLayout clMessageTwo;

  @NonNull
  public final ImageView ivMessageTwo;

  @NonNull
  public final LinearLayout llSetOne;

  @NonNull
  public final LinearLayout llSetTwo;

  @NonNull
  public final RelativeLayout rlTopTitleTypeOne;

  @NonNull
  public final RelativeLayout rlTopTitleTypeTwo;

  /**
   * Both count TextViews, tv_messageNumRed and tv_messageNumWhite, are required by bind. Both are
   * bound whatever their visibility.
   */
  @NonNull
  public final TextView tvMessageNumRed;

  @NonNull
  public final TextView tvMessageNumWhite;

  /**
   * UImageView must extend View, since the result of findViewById is assigned to it. bind fails if
   * it is absent, like any other field.
   */
  @NonNull
  public final UImageView uivUserAvatarForTop;

  private MineViewTopTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clMessageOne, @NonNull ConstraintLayout clMessageTwo,
      @NonNull ImageView ivMessageTwo, @NonNull LinearLayout llSetOne,
      @NonNull LinearLayout llSetTwo, @NonNull RelativeLayout rlTopTitleTypeOne,
      @NonNull RelativeLayout rlTopTitleTypeTwo, @NonNull TextView tvMessageNumRed,
      @NonNull TextView tvMessageNumWhite, @NonNull UImageView uivUserAvatarForTop) {
    this.rootView = rootView;
    this.clMessageOne = clMessageOne;
    this.clMessageTwo = clMessageTwo;
    this.ivMessageTwo = ivMessageTwo;
    this.llSetOne = llSetOne;
    this.llSetTwo = llSetTwo;
    this.rlTopTitleTypeOne = rlTopTitleTypeOne;
    this.rlTopTitleTypeTwo = rlTopTitleTypeTwo;
    this.tvMessageNumRed = tvMessageNumRed;
    this.tvMessageNumWhite = tvMessageNumWhite;
    this.uivUserAvatarForTop = uivUserAvatarForTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params; add getRoot() to a parent before it
    // can be displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineViewTopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // During inflation, only the parent's layout params are used. Attaching is done by hand below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_view_top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewTopTitleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // The ten lookups run in a fixed order, and on the first null, control leaves the block with
    // id naming that view.
    missingId: {
      id = R.id.cl_messageOne;
      ConstraintLayout clMessageOne = rootView.findViewById(id);
      if (clMessageOne == null) {
        break missingId;
      }

      id = R.id.cl_messageTwo;
      ConstraintLayout clMessageTwo = rootView.findViewById(id);
      if (clMessageTwo == null) {
        break missingId;
      }

      id = R.id.iv_messageTwo;
      ImageView ivMessageTwo = rootView.findViewById(id);
      if (ivMessageTwo == null) {
        break missingId;
      }

      id = R.id.ll_setOne;
      LinearLayout llSetOne = rootView.findViewById(id);
      if (llSetOne == null) {
        break missingId;
      }

      id = R.id.ll_setTwo;
      LinearLayout llSetTwo = rootView.findViewById(id);
      if (llSetTwo == null) {
        break missingId;
      }

      id = R.id.rl_topTitleTypeOne;
      RelativeLayout rlTopTitleTypeOne = rootView.findViewById(id);
      if (rlTopTitleTypeOne == null) {
        break missingId;
      }

      id = R.id.rl_topTitleTypeTwo;
      RelativeLayout rlTopTitleTypeTwo = rootView.findViewById(id);
      if (rlTopTitleTypeTwo == null) {
        break missingId;
      }

      id = R.id.tv_messageNumRed;
      TextView tvMessageNumRed = rootView.findViewById(id);
      if (tvMessageNumRed == null) {
        break missingId;
      }

      id = R.id.tv_messageNumWhite;
      TextView tvMessageNumWhite = rootView.findViewById(id);
      if (tvMessageNumWhite == null) {
        break missingId;
      }

      // The avatar is looked up last, so it is reported only when all nine earlier views were
      // found.
      id = R.id.uiv_userAvatarForTop;
      UImageView uivUserAvatarForTop = rootView.findViewById(id);
      if (uivUserAvatarForTop == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new MineViewTopTitleBinding((RelativeLayout) rootView, clMessageOne, clMessageTwo,
          ivMessageTwo, llSetOne, llSetTwo, rlTopTitleTypeOne, rlTopTitleTypeTwo, tvMessageNumRed,
          tvMessageNumWhite, uivUserAvatarForTop);
    }
    // Example: with tv_messageNumWhite absent, eight checks pass and the ninth breaks. The message
    // names tv_messageNumWhite even if the avatar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
