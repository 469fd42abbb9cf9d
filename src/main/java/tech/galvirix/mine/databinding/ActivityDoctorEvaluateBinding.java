/*
 * Collects the twelve required child views of the activity_doctor_evaluate layout into one object
 * with final public fields: an EditText, two ImageViews, a JniTopBar, a LinearLayout and seven
 * TextViews. The inflate overloads inflate the layout without attaching during inflation,
 * optionally add it to the parent, and then call bind. bind searches the given root for each id in
 * a fixed order. It throws on the first one missing and otherwise builds the binding through the
 * private constructor. The root is a RelativeLayout, returned by getRoot.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityDoctorEvaluateBinding implements ViewBinding {
  /**
   * Root view from bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * EditText found under id et_evaluate.
   */
  @NonNull
  public final EditText etEvaluate;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivTongYi;

  @NonNull
  public final JniTopBar jniEvaluateTitle;

  @NonNull
  public final LinearLayout llIsTongYi;

  @NonNull
  public final TextView tvClause;

  @NonNull
  public final TextView tvCommit;

  /**
   * Found under id tv_evaluate_bmy; bind checks it after tv_commit and before tv_evaluate_hmy.
   */
  @NonNull
  public final TextView tvEvaluateBmy;

  @NonNull
  public final TextView tvEvaluateHmy;

  @NonNull
  public final TextView tvEvaluateLabel;

  @NonNull
  public final TextView tvEvaluateMy;

  @NonNull
  public final TextView tvEvaluateYb;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityDoctorEvaluateBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etEvaluate, @NonNull ImageView ivSelect, @NonNull ImageView ivTongYi,
      @NonNull JniTopBar jniEvaluateTitle, @NonNull LinearLayout llIsTongYi,
      @NonNull TextView tvClause, @NonNull TextView tvCommit, @NonNull TextView tvEvaluateBmy,
      @NonNull TextView tvEvaluateHmy, @NonNull TextView tvEvaluateLabel,
      @NonNull TextView tvEvaluateMy, @NonNull TextView tvEvaluateYb) {
    this.rootView = rootView;
    this.etEvaluate = etEvaluate;
    this.ivSelect = ivSelect;
    this.ivTongYi = ivTongYi;
    this.jniEvaluateTitle = jniEvaluateTitle;
    this.llIsTongYi = llIsTongYi;
    this.tvClause = tvClause;
    this.tvCommit = tvCommit;
    this.tvEvaluateBmy = tvEvaluateBmy;
    this.tvEvaluateHmy = tvEvaluateHmy;
    this.tvEvaluateLabel = tvEvaluateLabel;
    this.tvEvaluateMy = tvEvaluateMy;
    this.tvEvaluateYb = tvEvaluateYb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so nothing needs to be added afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than here so the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.activity_doctor_evaluate, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorEvaluateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve lookups run in sequence, and the first null one breaks out with id set to it. For
    // example, if et_evaluate and iv_Select are found but iv_tongYi is absent, the remaining nine
    // ids are not looked up and the message names iv_tongYi.
    missingId: {
      id = R.id.et_evaluate;
      EditText etEvaluate = rootView.findViewById(id);
      if (etEvaluate == null) {
        break missingId;
      }

      id = R.id.iv_Select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_tongYi;
      ImageView ivTongYi = rootView.findViewById(id);
      if (ivTongYi == null) {
        break missingId;
      }

      id = R.id.jni_evaluate_title;
      JniTopBar jniEvaluateTitle = rootView.findViewById(id);
      if (jniEvaluateTitle == null) {
        break missingId;
      }

      id = R.id.ll_isTongYi;
      LinearLayout llIsTongYi = rootView.findViewById(id);
      if (llIsTongYi == null) {
        break missingId;
      }

      id = R.id.tv_clause;
      TextView tvClause = rootView.findViewById(id);
      if (tvClause == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_bmy;
      TextView tvEvaluateBmy = rootView.findViewById(id);
      if (tvEvaluateBmy == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_hmy;
      TextView tvEvaluateHmy = rootView.findViewById(id);
      if (tvEvaluateHmy == null) {
        break missingId;
      }

      id = R.id.tv_evaluateLabel;
      TextView tvEvaluateLabel = rootView.findViewById(id);
      if (tvEvaluateLabel == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_my;
      TextView tvEvaluateMy = rootView.findViewById(id);
      if (tvEvaluateMy == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_yb;
      TextView tvEvaluateYb = rootView.findViewById(id);
      if (tvEvaluateYb == null) {
        break missingId;
      }

      // Only reached with all twelve views found; throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityDoctorEvaluateBinding((RelativeLayout) rootView, etEvaluate, ivSelect,
          ivTongYi, jniEvaluateTitle, llIsTongYi, tvClause, tvCommit, tvEvaluateBmy, tvEvaluateHmy,
          tvEvaluateLabel, tvEvaluateMy, tvEvaluateYb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the missing view's resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
