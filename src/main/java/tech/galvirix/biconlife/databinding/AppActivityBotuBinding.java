/*
 * Binds the RelativeLayout from R.layout.app_activity_botu to its FrameLayout, its FragmentTabHost
 * and two plain View children. inflate builds the tree and hands it to bind, which looks up the
 * four ids in a fixed order and fails on the first one missing, so an instance never holds a null
 * field.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppActivityBotuBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout appMainFL;

  public final FragmentTabHost appMainFTH;

  /**
   * Typed only as View, so bind accepts any view class under this id and the one below, and
   * callers get no widget-specific methods from them.
   */
  public final View viewIntercept;

  public final View viewLineMain;

  private AppActivityBotuBinding(RelativeLayout rootView, FrameLayout appMainFL,
      FragmentTabHost appMainFTH, View viewIntercept, View viewLineMain) {
    this.rootView = rootView;
    this.appMainFL = appMainFL;
    this.appMainFTH = appMainFTH;
    this.viewIntercept = viewIntercept;
    this.viewLineMain = viewLineMain;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppActivityBotuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppActivityBotuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params only; the root joins it solely through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_activity_botu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppActivityBotuBinding bind(View rootView) {
    // Leaves the block at the first required view that is absent and reports its id.
    int id;
    missingId: {
      id = R.id.app_mainFL;
      FrameLayout appMainFL = rootView.findViewById(id);
      if (appMainFL == null) {
        break missingId;
      }

      id = R.id.app_mainFTH;
      FragmentTabHost appMainFTH = rootView.findViewById(id);
      if (appMainFTH == null) {
        break missingId;
      }

      id = R.id.view_intercept;
      View viewIntercept = rootView.findViewById(id);
      if (viewIntercept == null) {
        break missingId;
      }

      id = R.id.view_lineMain;
      View viewLineMain = rootView.findViewById(id);
      if (viewLineMain == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root class throws
      // ClassCastException here even when all four children exist.
      return new AppActivityBotuBinding((RelativeLayout) rootView, appMainFL, appMainFTH,
          viewIntercept, viewLineMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
