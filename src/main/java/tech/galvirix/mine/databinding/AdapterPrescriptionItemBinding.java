/*
 * Holds references to the views of the adapter_prescription_item layout, whose root is a
 * LinearLayout, so callers can set its ImageView, nested LinearLayout and four TextViews without
 * searching the view tree each time. The three-argument inflate takes a parent and an attach flag,
 * letting a caller inflate with a container's layout params without attaching the view right away.
 * bind resolves all six ids and throws naming the first one not found.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class AdapterPrescriptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPtState;

  @NonNull
  public final LinearLayout llPtView;

  @NonNull
  public final TextView tvDiseaseName;

  @NonNull
  public final TextView tvPtDate;

  @NonNull
  public final TextView tvPtNO;

  @NonNull
  public final TextView tvPtPharmacy;

  private AdapterPrescriptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPtState, @NonNull LinearLayout llPtView,
      @NonNull TextView tvDiseaseName, @NonNull TextView tvPtDate, @NonNull TextView tvPtNO,
      @NonNull TextView tvPtPharmacy) {
    this.rootView = rootView;
    this.ivPtState = ivPtState;
    this.llPtView = llPtView;
    this.tvDiseaseName = tvDiseaseName;
    this.tvPtDate = tvPtDate;
    this.tvPtNO = tvPtNO;
    this.tvPtPharmacy = tvPtPharmacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPrescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPrescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because inflate with true returns the parent, but bind must be handed the
    // layout root.
    View root = inflater.inflate(R.layout.adapter_prescription_item, parent, false);
    // Adding the view by hand means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPrescriptionItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // Every lookup that fails breaks out here with id holding its id, skipping the constructor
    // call.
    missingId: {
      id = R.id.iv_ptState;
      ImageView ivPtState = rootView.findViewById(id);
      if (ivPtState == null) {
        break missingId;
      }

      id = R.id.ll_ptView;
      LinearLayout llPtView = rootView.findViewById(id);
      if (llPtView == null) {
        break missingId;
      }

      id = R.id.tv_diseaseName;
      TextView tvDiseaseName = rootView.findViewById(id);
      if (tvDiseaseName == null) {
        break missingId;
      }

      id = R.id.tv_ptDate;
      TextView tvPtDate = rootView.findViewById(id);
      if (tvPtDate == null) {
        break missingId;
      }

      id = R.id.tv_ptNO;
      TextView tvPtNO = rootView.findViewById(id);
      if (tvPtNO == null) {
        break missingId;
      }

      // Checked last, so tv_ptPharmacy is reported only when all five earlier ids were found.
      id = R.id.tv_ptPharmacy;
      TextView tvPtPharmacy = rootView.findViewById(id);
      if (tvPtPharmacy == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; it is reached only after all six lookups
      // succeed.
      return new AdapterPrescriptionItemBinding((LinearLayout) rootView, ivPtState, llPtView,
          tvDiseaseName, tvPtDate, tvPtNO, tvPtPharmacy);
    }
    // Converts the failing id into its package:type/entry name so the exception names the view,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
