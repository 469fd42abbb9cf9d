/*
 * Binds the fragment_prescription layout: a RelativeLayout root holding a PullToRefreshListView
 * and an MNoNetOrDataView. Both inflate overloads build the tree and hand its root to bind. bind
 * looks up plistView_prescription, then view_mnndv_noNetOrData, and throws naming the first absent
 * one. A returned instance always has both fields non-null.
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

public final class FragmentPrescriptionBinding implements ViewBinding {
  /**
   * Held as RelativeLayout so getRoot can return that type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView plistViewPrescription;

  /**
   * Uses the same R.id.view_mnndv_noNetOrData constant that FragmentInterrogationBinding looks up,
   * so both layouts must keep that id for bind to succeed.
   */
  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * Private; bind calls it only after both children are found.
   */
  private FragmentPrescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView plistViewPrescription,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.plistViewPrescription = plistViewPrescription;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so a parent is required in that case.
   */
  @NonNull
  public static FragmentPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root for bind; the parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescriptionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: with plistView_prescription present but view_mnndv_noNetOrData absent, id is
    // R.id.view_mnndv_noNetOrData when the block breaks, and the message names it.
    missingId: {
      id = R.id.plistView_prescription;
      PullToRefreshListView plistViewPrescription = rootView.findViewById(id);
      if (plistViewPrescription == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // A root other than a RelativeLayout throws ClassCastException here.
      return new FragmentPrescriptionBinding((RelativeLayout) rootView, plistViewPrescription,
          viewMnndvNoNetOrData);
    }
    // Reached only through a break, so id always refers to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
