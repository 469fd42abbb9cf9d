/*
 * Connects the layout mine_activity_account_cancellation to seven typed views: an ImageView, two
 * LinearLayouts, a JniTopBar and three TextViews, under a RelativeLayout root. The inflate
 * overloads produce the view tree and forward its root to bind. bind checks each ID in the order
 * written and collects the views. Only when all seven are present does it call the private
 * constructor, so no public field is ever null. A missing view stops the lookup and raises a
 * NullPointerException naming it.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

/**
 * Holds references to views found once at bind time. It does not look them up again, so a view
 * later replaced in the hierarchy is not reflected here.
 */
public final class MineActivityAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAgeCheack;

  @NonNull
  public final LinearLayout llDoctorPage;

  @NonNull
  public final LinearLayout llExplain;

  @NonNull
  public final JniTopBar mtTitle;

  @NonNull
  public final TextView tvAgeReading;

  @NonNull
  public final TextView tvPhoneValidation;

  @NonNull
  public final TextView tvReadingPage;

  /**
   * Private and only reached from bind, which guarantees each argument is non-null.
   */
  private MineActivityAccountCancellationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAgeCheack, @NonNull LinearLayout llDoctorPage,
      @NonNull LinearLayout llExplain, @NonNull JniTopBar mtTitle,
      @NonNull TextView tvAgeReading, @NonNull TextView tvPhoneValidation,
      @NonNull TextView tvReadingPage) {
    this.rootView = rootView;
    this.ivAgeCheack = ivAgeCheack;
    this.llDoctorPage = llDoctorPage;
    this.llExplain = llExplain;
    this.mtTitle = mtTitle;
    this.tvAgeReading = tvAgeReading;
    this.tvPhoneValidation = tvPhoneValidation;
    this.tvReadingPage = tvReadingPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters. Attachment happens below, so the inflated root
    // is what reaches bind.
    View root = inflater.inflate(R.layout.mine_activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // Lookup order is iv_ageCheack, ll_doctorPage, ll_explain, mt_title, then the three text
      // views. If several are absent, the earliest in this order is reported.
      id = R.id.iv_ageCheack;
      ImageView ivAgeCheack = rootView.findViewById(id);
      if (ivAgeCheack == null) {
        break missingId;
      }

      id = R.id.ll_doctorPage;
      LinearLayout llDoctorPage = rootView.findViewById(id);
      if (llDoctorPage == null) {
        break missingId;
      }

      id = R.id.ll_explain;
      LinearLayout llExplain = rootView.findViewById(id);
      if (llExplain == null) {
        break missingId;
      }

      id = R.id.mt_title;
      // The result is cast to JniTopBar on assignment. A view with this ID of another class throws
      // ClassCastException instead of the missing-view error.
      JniTopBar mtTitle = rootView.findViewById(id);
      if (mtTitle == null) {
        break missingId;
      }

      id = R.id.tv_ageReading;
      TextView tvAgeReading = rootView.findViewById(id);
      if (tvAgeReading == null) {
        break missingId;
      }

      id = R.id.tv_phoneValidation;
      TextView tvPhoneValidation = rootView.findViewById(id);
      if (tvPhoneValidation == null) {
        break missingId;
      }

      id = R.id.tv_readingPage;
      TextView tvReadingPage = rootView.findViewById(id);
      if (tvReadingPage == null) {
        break missingId;
      }

      // Needs the root element to be a RelativeLayout, or this cast throws ClassCastException.
      return new MineActivityAccountCancellationBinding((RelativeLayout) rootView, ivAgeCheack,
          llDoctorPage, llExplain, mtTitle, tvAgeReading, tvPhoneValidation, tvReadingPage);
    }
    // id holds whichever ID was last assigned before the break. For example, a missing
    // tv_readingPage means the first six lookups succeeded and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
