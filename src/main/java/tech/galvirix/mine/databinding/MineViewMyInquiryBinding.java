/*
 * Wraps the mine_view_my_inquiry layout, exposing its four LinearLayout rows llFwyy, llShwz,
 * llWdcf and llWdwz as final fields beside the RelativeLayout root. Inflation goes through the
 * three-argument inflate, which calls bind. bind runs one findViewById per row and either returns
 * a fully populated binding or throws.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class MineViewMyInquiryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llFwyy;

  @NonNull
  public final LinearLayout llShwz;

  @NonNull
  public final LinearLayout llWdcf;

  @NonNull
  public final LinearLayout llWdwz;

  private MineViewMyInquiryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llFwyy,
      @NonNull LinearLayout llShwz, @NonNull LinearLayout llWdcf, @NonNull LinearLayout llWdwz) {
    this.rootView = rootView;
    this.llFwyy = llFwyy;
    this.llShwz = llShwz;
    this.llWdcf = llWdcf;
    this.llWdwz = llWdwz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, already typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static MineViewMyInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineViewMyInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is handled by hand right after. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_view_my_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewMyInquiryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // Each step overwrites id before searching, so after a break, id names exactly the view that
    // was not found.
    missingId: {
      id = R.id.ll_fwyy;
      LinearLayout llFwyy = rootView.findViewById(id);
      if (llFwyy == null) {
        break missingId;
      }

      id = R.id.ll_shwz;
      LinearLayout llShwz = rootView.findViewById(id);
      if (llShwz == null) {
        break missingId;
      }

      id = R.id.ll_wdcf;
      LinearLayout llWdcf = rootView.findViewById(id);
      if (llWdcf == null) {
        break missingId;
      }

      id = R.id.ll_wdwz;
      LinearLayout llWdwz = rootView.findViewById(id);
      if (llWdwz == null) {
        break missingId;
      }

      return new MineViewMyInquiryBinding((RelativeLayout) rootView, llFwyy, llShwz, llWdcf,
          llWdwz);
    }
    // getResourceName turns the numeric id into its readable name for the message. The failure
    // surfaces as a thrown NullPointerException rather than a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
