/*
 * Connects the layout mine_activity_activity_zone to a JniTopBar, a LinearLayout, a
 * RelativeLayout, a ScrollView and a TextView under a LinearLayout root. inflate creates the
 * hierarchy and calls bind. bind resolves the five IDs in sequence and constructs the binding only
 * if every one is present. The first absent ID is reported through a NullPointerException carrying
 * its resource name.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class MineActivityActivityZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JniTopBar jtbActivityZoneTitle;

  @NonNull
  public final LinearLayout llActivityListRoot;

  /**
   * Typed as RelativeLayout, so the view with ID rv_no_data must be a RelativeLayout or a subclass
   * of it.
   */
  @NonNull
  public final RelativeLayout rvNoData;

  @NonNull
  public final ScrollView svActivity;

  @NonNull
  public final TextView tvBargainTxt;

  private MineActivityActivityZoneBinding(@NonNull LinearLayout rootView,
      @NonNull JniTopBar jtbActivityZoneTitle, @NonNull LinearLayout llActivityListRoot,
      @NonNull RelativeLayout rvNoData, @NonNull ScrollView svActivity,
      @NonNull TextView tvBargainTxt) {
    this.rootView = rootView;
    this.jtbActivityZoneTitle = jtbActivityZoneTitle;
    this.llActivityListRoot = llActivityListRoot;
    this.rvNoData = rvNoData;
    this.svActivity = svActivity;
    this.tvBargainTxt = tvBargainTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityActivityZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityActivityZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. If attachToParent is true, the root is added
    // to parent right after, and parent must then be non-null.
    View root = inflater.inflate(R.layout.mine_activity_activity_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityActivityZoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.jtb_activityZoneTitle;
      JniTopBar jtbActivityZoneTitle = rootView.findViewById(id);
      if (jtbActivityZoneTitle == null) {
        break missingId;
      }

      id = R.id.ll_activityListRoot;
      LinearLayout llActivityListRoot = rootView.findViewById(id);
      if (llActivityListRoot == null) {
        break missingId;
      }

      id = R.id.rv_no_data;
      // A view with this ID that is not a RelativeLayout throws ClassCastException on assignment,
      // before the null check runs.
      RelativeLayout rvNoData = rootView.findViewById(id);
      if (rvNoData == null) {
        break missingId;
      }

      id = R.id.sv_activity;
      // Fails the same way if sv_activity is found but is not a ScrollView.
      ScrollView svActivity = rootView.findViewById(id);
      if (svActivity == null) {
        break missingId;
      }

      id = R.id.tv_bargain_txt;
      TextView tvBargainTxt = rootView.findViewById(id);
      if (tvBargainTxt == null) {
        break missingId;
      }

      // The root element of this layout must be a LinearLayout, matching the narrowed return type
      // of getRoot.
      return new MineActivityActivityZoneBinding((LinearLayout) rootView, jtbActivityZoneTitle,
          llActivityListRoot, rvNoData, svActivity, tvBargainTxt);
    }
    // If tv_bargain_txt alone is absent, the first four lookups pass and id still holds
    // R.id.tv_bargain_txt, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
