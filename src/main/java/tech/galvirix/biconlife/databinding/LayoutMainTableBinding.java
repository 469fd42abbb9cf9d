/*
 * Binds the RelativeLayout root of R.layout.layout_main_table to one ImageView and one TextView.
 * The inflate overloads feed bind, which resolves both ids in order and either builds the binding
 * or throws naming the first missing id.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class LayoutMainTableBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView appIvTabHost;

  public final TextView appTvTabHost;

  private LayoutMainTableBinding(RelativeLayout rootView, ImageView appIvTabHost,
      TextView appTvTabHost) {
    this.rootView = rootView;
    this.appIvTabHost = appIvTabHost;
    this.appTvTabHost = appTvTabHost;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutMainTableBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMainTableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to the addView below, so with attachToParent false the root stays
    // detached while still inflated against the given parent.
    View root = inflater.inflate(R.layout.layout_main_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMainTableBinding bind(View rootView) {
    // Leaves the block at the first required view that is absent and reports its id.
    int id;
    missingId: {
      id = R.id.app_ivTabHost;
      ImageView appIvTabHost = rootView.findViewById(id);
      if (appIvTabHost == null) {
        break missingId;
      }

      id = R.id.app_tvTabHost;
      TextView appTvTabHost = rootView.findViewById(id);
      if (appTvTabHost == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutMainTableBinding((RelativeLayout) rootView, appIvTabHost, appTvTabHost);
    }
    // If app_ivTabHost is missing, app_tvTabHost is never looked up and the message names
    // app_ivTabHost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
