/*
 * Turns the activity_prescription_detail layout into one object holding typed references to seven
 * of its views. The inflate overloads inflate the layout detached, optionally attach it to a
 * parent, and pass its root to bind. bind resolves the views by ID in a fixed order and throws,
 * naming the first ID it cannot find. A successful bind yields an instance whose root and view
 * fields are all final and non-null.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

/**
 * Use the {@link ActivityPrescriptionDetailBinding#inflate} factory methods instead.
 */
public final class ActivityPrescriptionDetailBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind's cast needs the layout root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrescription;

  @NonNull
  public final JniTopBar jtbPrescriptionTitle;

  @NonNull
  public final LinearLayout llShowAddress;

  @NonNull
  public final ScrollView svDataRootView;

  @NonNull
  public final TextView tvDrugStore;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * Only bind calls this constructor, passing the arguments by position. tvDrugStore and tvStatus
   * are both TextView, so swapping their order here without changing the call would still compile
   * but would put each view in the other's field. llShowAddress has the same type as the root.
   */
  private ActivityPrescriptionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrescription, @NonNull JniTopBar jtbPrescriptionTitle,
      @NonNull LinearLayout llShowAddress, @NonNull ScrollView svDataRootView,
      @NonNull TextView tvDrugStore, @NonNull TextView tvStatus,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.ivPrescription = ivPrescription;
    this.jtbPrescriptionTitle = jtbPrescriptionTitle;
    this.llShowAddress = llShowAddress;
    this.svDataRootView = svDataRootView;
    this.tvDrugStore = tvDrugStore;
    this.tvStatus = tvStatus;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, while parent still
    // provides layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_prescription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescriptionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the constructor call and goes to the throw, with id left at the failing
    // lookup. With tv_drugStore missing, iv_prescription through sv_dataRootView are found first,
    // and the message ends with a name of the form "<package>:id/tv_drugStore".
    missingId: {
      id = R.id.iv_prescription;
      ImageView ivPrescription = rootView.findViewById(id);
      if (ivPrescription == null) {
        break missingId;
      }

      id = R.id.jtb_prescriptionTitle;
      JniTopBar jtbPrescriptionTitle = rootView.findViewById(id);
      if (jtbPrescriptionTitle == null) {
        break missingId;
      }

      id = R.id.ll_showAddress;
      LinearLayout llShowAddress = rootView.findViewById(id);
      if (llShowAddress == null) {
        break missingId;
      }

      id = R.id.sv_dataRootView;
      ScrollView svDataRootView = rootView.findViewById(id);
      if (svDataRootView == null) {
        break missingId;
      }

      id = R.id.tv_drugStore;
      TextView tvDrugStore = rootView.findViewById(id);
      if (tvDrugStore == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all seven lookups succeed, so a root of
      // another type gives a ClassCastException here.
      return new ActivityPrescriptionDetailBinding((LinearLayout) rootView, ivPrescription,
          jtbPrescriptionTitle, llShowAddress, svDataRootView, tvDrugStore, tvStatus,
          viewMnndvNoNetOrData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
