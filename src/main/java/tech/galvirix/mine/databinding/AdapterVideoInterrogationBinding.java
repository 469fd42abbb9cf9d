/*
 * Holds references to the sixteen child views of the adapter_video_interrogation layout, whose
 * root is a LinearLayout: a UImageView, four LinearLayouts and eleven TextViews. inflate parses
 * the layout and hands the root to bind, which looks up the ids one after another in a fixed
 * order. Only when every lookup returns a view does bind pass them all to the private constructor,
 * whose long positional parameter list must stay in step with that call. The first id that is not
 * found stops the process with a NullPointerException naming it.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.mine.R;

public final class AdapterVideoInterrogationBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is a different field from llInterrogationRootView, which
   * is found by id like the other children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UImageView ivDoctorHead;

  @NonNull
  public final LinearLayout llInterrogationRootView;

  /**
   * llShowInterrogation1 to llShowInterrogation3 are three fields, each bound to its own numbered
   * id, so a change to one container does not touch the others.
   */
  @NonNull
  public final LinearLayout llShowInterrogation1;

  @NonNull
  public final LinearLayout llShowInterrogation2;

  @NonNull
  public final LinearLayout llShowInterrogation3;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvDoctorPosition;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvInterrogationState;

  @NonNull
  public final TextView tvInterrogationTime;

  /**
   * tvMyInterrogation and tvMyInterrogation1, like tvMyPrescription and tvMyPrescription2, are
   * pairs of separate views with distinct ids, not aliases of one view.
   */
  @NonNull
  public final TextView tvMyInterrogation;

  @NonNull
  public final TextView tvMyInterrogation1;

  @NonNull
  public final TextView tvMyPrescription;

  @NonNull
  public final TextView tvMyPrescription2;

  @NonNull
  public final TextView tvPatientInfo;

  /**
   * Eleven parameters share the type TextView, so swapping two arguments in bind would still
   * compile but store views in the wrong fields; the order here and in the call must match.
   */
  private AdapterVideoInterrogationBinding(@NonNull LinearLayout rootView,
      @NonNull UImageView ivDoctorHead, @NonNull LinearLayout llInterrogationRootView,
      @NonNull LinearLayout llShowInterrogation1, @NonNull LinearLayout llShowInterrogation2,
      @NonNull LinearLayout llShowInterrogation3, @NonNull TextView tvDepartment,
      @NonNull TextView tvDoctorName, @NonNull TextView tvDoctorPosition, @NonNull TextView tvHospital,
      @NonNull TextView tvInterrogationState, @NonNull TextView tvInterrogationTime,
      @NonNull TextView tvMyInterrogation, @NonNull TextView tvMyInterrogation1,
      @NonNull TextView tvMyPrescription, @NonNull TextView tvMyPrescription2,
      @NonNull TextView tvPatientInfo) {
    this.rootView = rootView;
    this.ivDoctorHead = ivDoctorHead;
    this.llInterrogationRootView = llInterrogationRootView;
    this.llShowInterrogation1 = llShowInterrogation1;
    this.llShowInterrogation2 = llShowInterrogation2;
    this.llShowInterrogation3 = llShowInterrogation3;
    this.tvDepartment = tvDepartment;
    this.tvDoctorName = tvDoctorName;
    this.tvDoctorPosition = tvDoctorPosition;
    this.tvHospital = tvHospital;
    this.tvInterrogationState = tvInterrogationState;
    this.tvInterrogationTime = tvInterrogationTime;
    this.tvMyInterrogation = tvMyInterrogation;
    this.tvMyInterrogation1 = tvMyInterrogation1;
    this.tvMyPrescription = tvMyPrescription;
    this.tvMyPrescription2 = tvMyPrescription2;
    this.tvPatientInfo = tvPatientInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoInterrogationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoInterrogationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout root; inflate with true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.adapter_video_interrogation, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoInterrogationBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // Falling out of this block happens only through a break, so id then holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.iv_doctorHead;
      // The result is assigned to UImageView, so the view under iv_doctorHead must be that type or
      // a subclass, or this line throws ClassCastException instead of the missing-view error.
      UImageView ivDoctorHead = rootView.findViewById(id);
      if (ivDoctorHead == null) {
        break missingId;
      }

      id = R.id.ll_interrogationRootView;
      LinearLayout llInterrogationRootView = rootView.findViewById(id);
      if (llInterrogationRootView == null) {
        break missingId;
      }

      id = R.id.ll_showInterrogation1;
      LinearLayout llShowInterrogation1 = rootView.findViewById(id);
      if (llShowInterrogation1 == null) {
        break missingId;
      }

      id = R.id.ll_showInterrogation2;
      LinearLayout llShowInterrogation2 = rootView.findViewById(id);
      if (llShowInterrogation2 == null) {
        break missingId;
      }

      id = R.id.ll_showInterrogation3;
      LinearLayout llShowInterrogation3 = rootView.findViewById(id);
      if (llShowInterrogation3 == null) {
        break missingId;
      }

      id = R.id.tv_department;
      TextView tvDepartment = rootView.findViewById(id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tv_doctorName;
      TextView tvDoctorName = rootView.findViewById(id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tv_doctorPosition;
      TextView tvDoctorPosition = rootView.findViewById(id);
      if (tvDoctorPosition == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = rootView.findViewById(id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_interrogationState;
      TextView tvInterrogationState = rootView.findViewById(id);
      if (tvInterrogationState == null) {
        break missingId;
      }

      id = R.id.tv_interrogationTime;
      TextView tvInterrogationTime = rootView.findViewById(id);
      if (tvInterrogationTime == null) {
        break missingId;
      }

      id = R.id.tv_myInterrogation;
      TextView tvMyInterrogation = rootView.findViewById(id);
      if (tvMyInterrogation == null) {
        break missingId;
      }

      id = R.id.tv_myInterrogation1;
      TextView tvMyInterrogation1 = rootView.findViewById(id);
      if (tvMyInterrogation1 == null) {
        break missingId;
      }

      id = R.id.tv_myPrescription;
      TextView tvMyPrescription = rootView.findViewById(id);
      if (tvMyPrescription == null) {
        break missingId;
      }

      id = R.id.tv_myPrescription2;
      TextView tvMyPrescription2 = rootView.findViewById(id);
      if (tvMyPrescription2 == null) {
        break missingId;
      }

      // Checked last, so tv_patientInfo is named in the error only when all fifteen earlier ids
      // were present.
      id = R.id.tv_patientInfo;
      TextView tvPatientInfo = rootView.findViewById(id);
      if (tvPatientInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all sixteen lookups have succeeded, and the
      // arguments follow the constructor's parameter order.
      return new AdapterVideoInterrogationBinding((LinearLayout) rootView, ivDoctorHead,
          llInterrogationRootView, llShowInterrogation1, llShowInterrogation2, llShowInterrogation3,
          tvDepartment, tvDoctorName, tvDoctorPosition, tvHospital, tvInterrogationState,
          tvInterrogationTime, tvMyInterrogation, tvMyInterrogation1, tvMyPrescription,
          tvMyPrescription2, tvPatientInfo);
    }
    // Turns the failing integer id into its resource name, e.g. one ending in id/tv_hospital, for
    // a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
