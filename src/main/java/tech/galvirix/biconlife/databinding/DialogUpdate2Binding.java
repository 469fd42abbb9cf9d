/*
 * Binds the LinearLayout root of R.layout.dialog_update2 to its close ImageButton, an inner
 * LinearLayout and three TextViews. inflate creates the tree and bind resolves the five ids in
 * field order, stopping at the first absent one and throwing, so a returned instance has every
 * field set. The root and llBg share a type but are reached differently: the root by cast, llBg by
 * id lookup beneath it.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class DialogUpdate2Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton ibClose;

  public final LinearLayout llBg;

  public final TextView tvDescription;

  public final TextView tvUpdate;

  public final TextView tvVersion;

  private DialogUpdate2Binding(LinearLayout rootView, ImageButton ibClose, LinearLayout llBg,
      TextView tvDescription, TextView tvUpdate, TextView tvVersion) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.llBg = llBg;
    this.tvDescription = tvDescription;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUpdate2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUpdate2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so the parent only shapes layout params; the addView below is the
    // single attach point and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUpdate2Binding bind(View rootView) {
    // Leaves the block at the first required view that is absent and reports its id.
    int id;
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new DialogUpdate2Binding((LinearLayout) rootView, ibClose, llBg, tvDescription,
          tvUpdate, tvVersion);
    }
    // id still holds whichever lookup failed; with ib_close and ll_bg present but tv_description
    // absent, the message names tv_description and the last two ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
