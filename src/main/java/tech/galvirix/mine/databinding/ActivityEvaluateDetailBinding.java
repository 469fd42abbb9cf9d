/*
 * Binds the activity_evaluate_detail layout to ten typed child views under a RelativeLayout root.
 * inflate builds the view tree without attaching it, adds it to a parent only on request, and
 * hands the root to bind. bind looks up each id once and keeps the result in a final field, so
 * callers read fields instead of calling findViewById again. A layout lacking any of the ten ids
 * fails at bind time with a NullPointerException naming that id, rather than later at first use.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityEvaluateDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JniTopBar jniEvaluateDetailTitle;

  @NonNull
  public final LinearLayout llRooView;

  @NonNull
  public final TextView tvAnonymousTxt;

  @NonNull
  public final TextView tvEvHospitalName;

  @NonNull
  public final TextView tvEvName;

  @NonNull
  public final TextView tvEvaluateDelete;

  @NonNull
  public final TextView tvEvaluateTime;

  @NonNull
  public final TextView tvEvaluateTxt;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all ten
   * lookups returned non-null views.
   */
  private ActivityEvaluateDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull JniTopBar jniEvaluateDetailTitle, @NonNull LinearLayout llRooView,
      @NonNull TextView tvAnonymousTxt, @NonNull TextView tvEvHospitalName,
      @NonNull TextView tvEvName, @NonNull TextView tvEvaluateDelete,
      @NonNull TextView tvEvaluateTime, @NonNull TextView tvEvaluateTxt, @NonNull TextView tvService,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.jniEvaluateDetailTitle = jniEvaluateDetailTitle;
    this.llRooView = llRooView;
    this.tvAnonymousTxt = tvAnonymousTxt;
    this.tvEvHospitalName = tvEvHospitalName;
    this.tvEvName = tvEvName;
    this.tvEvaluateDelete = tvEvaluateDelete;
    this.tvEvaluateTime = tvEvaluateTime;
    this.tvEvaluateTxt = tvEvaluateTxt;
    this.tvService = tvService;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_evaluate_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.jni_evaluate_detail_title;
      JniTopBar jniEvaluateDetailTitle = rootView.findViewById(id);
      if (jniEvaluateDetailTitle == null) {
        break missingId;
      }

      id = R.id.ll_rooView;
      LinearLayout llRooView = rootView.findViewById(id);
      if (llRooView == null) {
        break missingId;
      }

      id = R.id.tv_anonymousTxt;
      TextView tvAnonymousTxt = rootView.findViewById(id);
      if (tvAnonymousTxt == null) {
        break missingId;
      }

      id = R.id.tv_evHospitalName;
      TextView tvEvHospitalName = rootView.findViewById(id);
      if (tvEvHospitalName == null) {
        break missingId;
      }

      id = R.id.tv_evName;
      TextView tvEvName = rootView.findViewById(id);
      if (tvEvName == null) {
        break missingId;
      }

      id = R.id.tv_evaluateDelete;
      TextView tvEvaluateDelete = rootView.findViewById(id);
      if (tvEvaluateDelete == null) {
        break missingId;
      }

      id = R.id.tv_evaluateTime;
      TextView tvEvaluateTime = rootView.findViewById(id);
      if (tvEvaluateTime == null) {
        break missingId;
      }

      id = R.id.tv_evaluateTxt;
      TextView tvEvaluateTxt = rootView.findViewById(id);
      if (tvEvaluateTxt == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root that is not a RelativeLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new ActivityEvaluateDetailBinding((RelativeLayout) rootView, jniEvaluateDetailTitle,
          llRooView, tvAnonymousTxt, tvEvHospitalName, tvEvName, tvEvaluateDelete, tvEvaluateTime,
          tvEvaluateTxt, tvService, viewMnndvNoNetOrData);
    }
    // Maps the id left at the break to its name, of the form package:id/entry. If several views
    // are missing, the earliest in lookup order is named: with tv_evName and tv_service both
    // absent, tv_evName is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
