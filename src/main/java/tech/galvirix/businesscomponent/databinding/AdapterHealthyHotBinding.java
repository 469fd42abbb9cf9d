/*
 * Holds typed references to a UImageView, a nested LinearLayout and four text views inside a
 * LinearLayout-rooted row layout. The two inflate methods build the layout and delegate to bind,
 * which is also usable on its own for a view created elsewhere. bind checks each child in a fixed
 * order and throws on the first one absent, so callers can rely on every public field being
 * non-null.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.businesscomponent.R;

public final class AdapterHealthyHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UImageView ivPhoto;

  @NonNull
  public final LinearLayout llInformationOperate;

  @NonNull
  public final TextView tvContextComments;

  @NonNull
  public final TextView tvContextDate;

  @NonNull
  public final TextView tvContextSource;

  @NonNull
  public final TextView tvTitleContext;

  private AdapterHealthyHotBinding(@NonNull LinearLayout rootView, @NonNull UImageView ivPhoto,
      @NonNull LinearLayout llInformationOperate, @NonNull TextView tvContextComments,
      @NonNull TextView tvContextDate, @NonNull TextView tvContextSource,
      @NonNull TextView tvTitleContext) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llInformationOperate = llInformationOperate;
    this.tvContextComments = tvContextComments;
    this.tvContextDate = tvContextDate;
    this.tvContextSource = tvContextSource;
    this.tvTitleContext = tvTitleContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHealthyHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHealthyHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflation only borrows the parent's layout parameters; the view
    // is added by hand when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_healthy_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHealthyHotBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit: a break skips the constructor and
    // falls through to the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.iv_photo;
      UImageView ivPhoto = (UImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_informationOperate;
      LinearLayout llInformationOperate = (LinearLayout) rootView.findViewById(id);
      if (llInformationOperate == null) {
        break missingId;
      }

      id = R.id.tv_contextComments;
      TextView tvContextComments = (TextView) rootView.findViewById(id);
      if (tvContextComments == null) {
        break missingId;
      }

      id = R.id.tv_contextDate;
      TextView tvContextDate = (TextView) rootView.findViewById(id);
      if (tvContextDate == null) {
        break missingId;
      }

      id = R.id.tv_contextSource;
      TextView tvContextSource = (TextView) rootView.findViewById(id);
      if (tvContextSource == null) {
        break missingId;
      }

      id = R.id.tv_titleContext;
      TextView tvTitleContext = (TextView) rootView.findViewById(id);
      if (tvTitleContext == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new AdapterHealthyHotBinding((LinearLayout) rootView, ivPhoto, llInformationOperate,
          tvContextComments, tvContextDate, tvContextSource, tvTitleContext);
    }
    // getResourceName gives the id's package:type/name text, so the message points at the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
