/*
 * Binds the activity_interrogation_order layout to 28 typed view fields under a RelativeLayout
 * root. inflate builds the tree from the layout without attaching it, attaches it to a parent only
 * when asked, and passes the root to bind. bind finds each child by id in a fixed order and stops
 * at the first one absent. Only a complete set of views yields an instance, so code holding this
 * binding can rely on every field being non-null. The set mixes text views, linear and relative
 * containers, one UImageView, two JniTopBar bars and one MNoNetOrDataView.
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

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityInterrogationOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to RelativeLayout, and every other
   * field lies at or under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llShowInterrogation;

  @NonNull
  public final RelativeLayout rlCompleteBTN;

  @NonNull
  public final RelativeLayout rlEvaluateBTN;

  @NonNull
  public final RelativeLayout rlNoNetTitle;

  @NonNull
  public final RelativeLayout rlRootDataView;

  @NonNull
  public final TextView tvBlBTN;

  @NonNull
  public final TextView tvCfBTN;

  @NonNull
  public final TextView tvCompleteInterrogation;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDiscPrice;

  /**
   * Typed as UImageView rather than TextView, so code using this field works with the UImageView
   * API.
   */
  @NonNull
  public final UImageView tvDoctorHead;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvDoctorPosition;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvFirstLook;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvInterrogationPay;

  @NonNull
  public final TextView tvInterrogationState;

  @NonNull
  public final TextView tvOrderNO;

  @NonNull
  public final TextView tvPatientInfo;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * One of two JniTopBar fields; this field and viewJtbOrderTitle come from distinct ids, so each
   * refers to its own bar.
   */
  @NonNull
  public final JniTopBar viewJtbNoNetTitle;

  @NonNull
  public final JniTopBar viewJtbOrderTitle;

  /**
   * Uses the same R.id.view_mnndv_noNetOrData as other bindings in this package; each binding
   * looks it up only under its own root.
   */
  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * Private and called only from bind. The argument order must match the new expression there,
   * because most parameters share the TextView type and a swap would still compile.
   */
  private ActivityInterrogationOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLine, @NonNull LinearLayout llShowInterrogation,
      @NonNull RelativeLayout rlCompleteBTN, @NonNull RelativeLayout rlEvaluateBTN,
      @NonNull RelativeLayout rlNoNetTitle, @NonNull RelativeLayout rlRootDataView,
      @NonNull TextView tvBlBTN, @NonNull TextView tvCfBTN,
      @NonNull TextView tvCompleteInterrogation, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDiscPrice, @NonNull UImageView tvDoctorHead,
      @NonNull TextView tvDoctorName, @NonNull TextView tvDoctorPosition,
      @NonNull TextView tvEvaluate, @NonNull TextView tvFirstLook, @NonNull TextView tvHospital,
      @NonNull TextView tvInterrogationPay, @NonNull TextView tvInterrogationState,
      @NonNull TextView tvOrderNO, @NonNull TextView tvPatientInfo, @NonNull TextView tvPayTime,
      @NonNull TextView tvPayType, @NonNull TextView tvProductPrice, @NonNull TextView tvTotalPrice,
      @NonNull JniTopBar viewJtbNoNetTitle, @NonNull JniTopBar viewJtbOrderTitle,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.llLine = llLine;
    this.llShowInterrogation = llShowInterrogation;
    this.rlCompleteBTN = rlCompleteBTN;
    this.rlEvaluateBTN = rlEvaluateBTN;
    this.rlNoNetTitle = rlNoNetTitle;
    this.rlRootDataView = rlRootDataView;
    this.tvBlBTN = tvBlBTN;
    this.tvCfBTN = tvCfBTN;
    this.tvCompleteInterrogation = tvCompleteInterrogation;
    this.tvCreateTime = tvCreateTime;
    this.tvDiscPrice = tvDiscPrice;
    this.tvDoctorHead = tvDoctorHead;
    this.tvDoctorName = tvDoctorName;
    this.tvDoctorPosition = tvDoctorPosition;
    this.tvEvaluate = tvEvaluate;
    this.tvFirstLook = tvFirstLook;
    this.tvHospital = tvHospital;
    this.tvInterrogationPay = tvInterrogationPay;
    this.tvInterrogationState = tvInterrogationState;
    this.tvOrderNO = tvOrderNO;
    this.tvPatientInfo = tvPatientInfo;
    this.tvPayTime = tvPayTime;
    this.tvPayType = tvPayType;
    this.tvProductPrice = tvProductPrice;
    this.tvTotalPrice = tvTotalPrice;
    this.viewJtbNoNetTitle = viewJtbNoNetTitle;
    this.viewJtbOrderTitle = viewJtbOrderTitle;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterrogationOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place getRoot into a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterrogationOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind expects;
    // with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_interrogation_order, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null. The view is added
      // before bind, so a missing id throws with the view already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterrogationOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before calling findViewById, so a break leaves id holding exactly the
    // id whose lookup returned null.
    missingId: {
      // Lookups run in a fixed order, ll_line first and view_mnndv_noNetOrData last. findViewById
      // searches rootView and all its descendants, so nesting depth in the layout does not matter.
      id = R.id.ll_line;
      LinearLayout llLine = rootView.findViewById(id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_showInterrogation;
      LinearLayout llShowInterrogation = rootView.findViewById(id);
      if (llShowInterrogation == null) {
        break missingId;
      }

      id = R.id.rl_completeBTN;
      RelativeLayout rlCompleteBTN = rootView.findViewById(id);
      if (rlCompleteBTN == null) {
        break missingId;
      }

      id = R.id.rl_evaluateBTN;
      RelativeLayout rlEvaluateBTN = rootView.findViewById(id);
      if (rlEvaluateBTN == null) {
        break missingId;
      }

      id = R.id.rl_noNetTitle;
      RelativeLayout rlNoNetTitle = rootView.findViewById(id);
      if (rlNoNetTitle == null) {
        break missingId;
      }

      id = R.id.rl_rootDataView;
      RelativeLayout rlRootDataView = rootView.findViewById(id);
      if (rlRootDataView == null) {
        break missingId;
      }

      id = R.id.tv_blBTN;
      TextView tvBlBTN = rootView.findViewById(id);
      if (tvBlBTN == null) {
        break missingId;
      }

      id = R.id.tv_cfBTN;
      TextView tvCfBTN = rootView.findViewById(id);
      if (tvCfBTN == null) {
        break missingId;
      }

      id = R.id.tv_completeInterrogation;
      TextView tvCompleteInterrogation = rootView.findViewById(id);
      if (tvCompleteInterrogation == null) {
        break missingId;
      }

      id = R.id.tv_createTime;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_discPrice;
      TextView tvDiscPrice = rootView.findViewById(id);
      if (tvDiscPrice == null) {
        break missingId;
      }

      id = R.id.tv_doctorHead;
      // Assigned to a UImageView, so a view of another class under this id throws
      // ClassCastException here instead of breaking out.
      UImageView tvDoctorHead = rootView.findViewById(id);
      if (tvDoctorHead == null) {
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

      id = R.id.tv_evaluate;
      TextView tvEvaluate = rootView.findViewById(id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_firstLook;
      TextView tvFirstLook = rootView.findViewById(id);
      if (tvFirstLook == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = rootView.findViewById(id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_interrogationPay;
      TextView tvInterrogationPay = rootView.findViewById(id);
      if (tvInterrogationPay == null) {
        break missingId;
      }

      id = R.id.tv_interrogationState;
      TextView tvInterrogationState = rootView.findViewById(id);
      if (tvInterrogationState == null) {
        break missingId;
      }

      id = R.id.tv_orderNO;
      TextView tvOrderNO = rootView.findViewById(id);
      if (tvOrderNO == null) {
        break missingId;
      }

      id = R.id.tv_patientInfo;
      TextView tvPatientInfo = rootView.findViewById(id);
      if (tvPatientInfo == null) {
        break missingId;
      }

      id = R.id.tv_payTime;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_payType;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_productPrice;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_totalPrice;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Both top bars are required: if view_jtb_noNetTitle is present but view_jtb_orderTitle is
      // not, bind still throws, naming view_jtb_orderTitle.
      id = R.id.view_jtb_noNetTitle;
      JniTopBar viewJtbNoNetTitle = rootView.findViewById(id);
      if (viewJtbNoNetTitle == null) {
        break missingId;
      }

      id = R.id.view_jtb_orderTitle;
      JniTopBar viewJtbOrderTitle = rootView.findViewById(id);
      if (viewJtbOrderTitle == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view. The root cast comes last, so a root of
      // another type throws ClassCastException only after every id was found.
      return new ActivityInterrogationOrderBinding((RelativeLayout) rootView, llLine,
          llShowInterrogation, rlCompleteBTN, rlEvaluateBTN, rlNoNetTitle, rlRootDataView, tvBlBTN,
          tvCfBTN, tvCompleteInterrogation, tvCreateTime, tvDiscPrice, tvDoctorHead, tvDoctorName,
          tvDoctorPosition, tvEvaluate, tvFirstLook, tvHospital, tvInterrogationPay,
          tvInterrogationState, tvOrderNO, tvPatientInfo, tvPayTime, tvPayType, tvProductPrice,
          tvTotalPrice, viewJtbNoNetTitle, viewJtbOrderTitle, viewMnndvNoNetOrData);
    }
    // Resolves the stored id to its package:id/entry name. For example, if tv_payTime is the first
    // absent view it is the one named, even when later ids such as tv_totalPrice are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means the method never hands back a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
