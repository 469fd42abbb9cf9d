/*
 * Turns the activity_prescription_manage layout into one object holding a top bar, a
 * MagicIndicator and a ViewPager. The inflate overloads inflate the layout detached, optionally
 * add it to a parent, and pass its root to bind. bind finds the three views by ID in order and
 * throws, naming the first missing ID. Otherwise it stores them, with the root for getRoot, in
 * final fields.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

/**
 * Use the {@link ActivityPrescriptionManageBinding#inflate} factory methods instead.
 */
public final class ActivityPrescriptionManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JniTopBar jtbPrescriptionTitle;

  @NonNull
  public final MagicIndicator miPrescription;

  @NonNull
  public final ViewPager vpPrescription;

  /**
   * Only bind calls this constructor, and the three view types differ, so a mismatched argument
   * order would not compile.
   */
  private ActivityPrescriptionManageBinding(@NonNull LinearLayout rootView,
      @NonNull JniTopBar jtbPrescriptionTitle, @NonNull MagicIndicator miPrescription,
      @NonNull ViewPager vpPrescription) {
    this.rootView = rootView;
    this.jtbPrescriptionTitle = jtbPrescriptionTitle;
    this.miPrescription = miPrescription;
    this.vpPrescription = vpPrescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescriptionManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescriptionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root rather than parent. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_prescription_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescriptionManageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If mi_prescription is missing, the break leaves id at R.id.mi_prescription, and
    // vp_prescription is never looked up.
    missingId: {
      id = R.id.jtb_prescriptionTitle;
      JniTopBar jtbPrescriptionTitle = rootView.findViewById(id);
      if (jtbPrescriptionTitle == null) {
        break missingId;
      }

      id = R.id.mi_prescription;
      MagicIndicator miPrescription = rootView.findViewById(id);
      if (miPrescription == null) {
        break missingId;
      }

      id = R.id.vp_prescription;
      ViewPager vpPrescription = rootView.findViewById(id);
      if (vpPrescription == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and runs only once all three views are found.
      return new ActivityPrescriptionManageBinding((LinearLayout) rootView, jtbPrescriptionTitle,
          miPrescription, vpPrescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
