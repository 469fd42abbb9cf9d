/*
 * Binds the fragment_interrogation layout: a RelativeLayout root holding a PullToRefreshListView
 * and an MNoNetOrDataView. The inflate overloads create the tree and pass its root to bind. bind
 * looks up plistView_interrogation, then view_mnndv_noNetOrData, and throws on the first absent
 * one. A returned instance therefore has both fields set, and getRoot gives the root to attach to
 * the host.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.mine.R;

public final class FragmentInterrogationBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout; bind casts the passed root to this type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView plistViewInterrogation;

  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * Private; only bind constructs instances, after both lookups succeed.
   */
  private FragmentInterrogationBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView plistViewInterrogation,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.plistViewInterrogation = plistViewInterrogation;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterrogationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentInterrogationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, which bind expects; the parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.fragment_interrogation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterrogationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: if plistView_interrogation is absent, the block breaks with that id before
    // view_mnndv_noNetOrData is looked up, so only the first is reported.
    missingId: {
      id = R.id.plistView_interrogation;
      PullToRefreshListView plistViewInterrogation = rootView.findViewById(id);
      if (plistViewInterrogation == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentInterrogationBinding((RelativeLayout) rootView, plistViewInterrogation,
          viewMnndvNoNetOrData);
    }
    // Reached only by break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
