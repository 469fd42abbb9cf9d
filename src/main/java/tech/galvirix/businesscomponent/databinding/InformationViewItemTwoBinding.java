/*
 * Holds typed references to the views of the information_view_item_two layout, so callers can
 * reach them without repeating lookups. Both inflate overloads create the layout and end in bind,
 * and a caller can also pass an already inflated root straight to bind. bind looks up each of the
 * eleven required children by ID in a fixed order. It builds the holder only when all of them are
 * found, and otherwise throws an exception naming the first ID it could not find. The root must be
 * a RelativeLayout, because bind casts it without checking.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.businesscomponent.R;

public final class InformationViewItemTwoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivZhiding;

  @NonNull
  public final LinearLayout llImageRoot;

  @NonNull
  public final RelativeLayout rlArticleImage1;

  @NonNull
  public final RelativeLayout rlArticleImage2;

  @NonNull
  public final RelativeLayout rlArticleImage3;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final UImageView uivArticleImage1;

  @NonNull
  public final UImageView uivArticleImage2;

  @NonNull
  public final UImageView uivArticleImage3;

  /**
   * Private, so an instance can only come from bind, which passes a view here only after every
   * lookup returned non-null.
   */
  private InformationViewItemTwoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivZhiding,
      @NonNull LinearLayout llImageRoot, @NonNull RelativeLayout rlArticleImage1,
      @NonNull RelativeLayout rlArticleImage2, @NonNull RelativeLayout rlArticleImage3,
      @NonNull TextView tvArticleTitle, @NonNull TextView tvReadNum, @NonNull TextView tvTime,
      @NonNull UImageView uivArticleImage1, @NonNull UImageView uivArticleImage2,
      @NonNull UImageView uivArticleImage3) {
    this.rootView = rootView;
    this.ivZhiding = ivZhiding;
    this.llImageRoot = llImageRoot;
    this.rlArticleImage1 = rlArticleImage1;
    this.rlArticleImage2 = rlArticleImage2;
    this.rlArticleImage3 = rlArticleImage3;
    this.tvArticleTitle = tvArticleTitle;
    this.tvReadNum = tvReadNum;
    this.tvTime = tvTime;
    this.uivArticleImage1 = uivArticleImage1;
    this.uivArticleImage2 = uivArticleImage2;
    this.uivArticleImage3 = uivArticleImage3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationViewItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationViewItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching so that the call returns the layout root rather
    // than the parent, which is the view bind must search. Passing the parent still gives the root
    // layout params that suit it.
    View root = inflater.inflate(R.layout.information_view_item_two, parent, false);
    // parent is declared nullable but is used here, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationViewItemTwoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. For example, if tv_time is absent, the first seven lookups succeed, id is left at
    // R.id.tv_time, and the exception below names that resource.
    missingId: {
      id = R.id.iv_zhiding;
      ImageView ivZhiding = rootView.findViewById(id);
      if (ivZhiding == null) {
        break missingId;
      }

      id = R.id.ll_imageRoot;
      LinearLayout llImageRoot = rootView.findViewById(id);
      if (llImageRoot == null) {
        break missingId;
      }

      id = R.id.rl_articleImage1;
      RelativeLayout rlArticleImage1 = rootView.findViewById(id);
      if (rlArticleImage1 == null) {
        break missingId;
      }

      id = R.id.rl_articleImage2;
      RelativeLayout rlArticleImage2 = rootView.findViewById(id);
      if (rlArticleImage2 == null) {
        break missingId;
      }

      id = R.id.rl_articleImage3;
      RelativeLayout rlArticleImage3 = rootView.findViewById(id);
      if (rlArticleImage3 == null) {
        break missingId;
      }

      id = R.id.tv_articleTitle;
      TextView tvArticleTitle = rootView.findViewById(id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      id = R.id.tv_readNum;
      TextView tvReadNum = rootView.findViewById(id);
      if (tvReadNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.uiv_articleImage1;
      UImageView uivArticleImage1 = rootView.findViewById(id);
      if (uivArticleImage1 == null) {
        break missingId;
      }

      id = R.id.uiv_articleImage2;
      UImageView uivArticleImage2 = rootView.findViewById(id);
      if (uivArticleImage2 == null) {
        break missingId;
      }

      id = R.id.uiv_articleImage3;
      UImageView uivArticleImage3 = rootView.findViewById(id);
      if (uivArticleImage3 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new InformationViewItemTwoBinding((RelativeLayout) rootView, ivZhiding, llImageRoot,
          rlArticleImage1, rlArticleImage2, rlArticleImage3, tvArticleTitle, tvReadNum, tvTime,
          uivArticleImage1, uivArticleImage2, uivArticleImage3);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
