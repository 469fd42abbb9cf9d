/*
 * Binds the information_view_item_one layout, a RelativeLayout root with six children: an
 * ImageView, a RelativeLayout, three TextViews and a UImageView. inflate inflates without
 * attaching and passes the root to bind. bind resolves the children in declaration order and
 * throws a NullPointerException naming the first one absent, so a returned binding never holds a
 * null field.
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

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.businesscomponent.R;

public final class InformationViewItemOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivZhiding;

  @NonNull
  public final RelativeLayout rlArticleImage;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final TextView tvTime;

  /**
   * UImageView comes from com.android.baselib; the assignment in bind checks its class at runtime.
   */
  @NonNull
  public final UImageView uivArticleImage;

  private InformationViewItemOneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivZhiding, @NonNull RelativeLayout rlArticleImage,
      @NonNull TextView tvArticleTitle, @NonNull TextView tvReadNum, @NonNull TextView tvTime,
      @NonNull UImageView uivArticleImage) {
    this.rootView = rootView;
    this.ivZhiding = ivZhiding;
    this.rlArticleImage = rlArticleImage;
    this.tvArticleTitle = tvArticleTitle;
    this.tvReadNum = tvReadNum;
    this.tvTime = tvTime;
    this.uivArticleImage = uivArticleImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationViewItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationViewItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching, if asked,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.information_view_item_one, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationViewItemOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_zhiding;
      // ids are checked in the order the fields are declared. For example, with iv_zhiding present
      // and rl_articleImage missing, the break leaves id at R.id.rl_articleImage.
      ImageView ivZhiding = rootView.findViewById(id);
      if (ivZhiding == null) {
        break missingId;
      }

      id = R.id.rl_articleImage;
      RelativeLayout rlArticleImage = rootView.findViewById(id);
      if (rlArticleImage == null) {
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

      id = R.id.uiv_articleImage;
      UImageView uivArticleImage = rootView.findViewById(id);
      if (uivArticleImage == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout; any other type throws ClassCastException
      // here.
      return new InformationViewItemOneBinding((RelativeLayout) rootView, ivZhiding,
          rlArticleImage, tvArticleTitle, tvReadNum, tvTime, uivArticleImage);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
