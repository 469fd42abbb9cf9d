/*
 * Connects the layout login_activity_change_phone_check_new to typed fields: two EditTexts, a
 * JniTopBar and two TextViews under a LinearLayout root. Callers get an instance only through
 * inflate or bind. bind checks the five IDs in a fixed order and passes the found views to the
 * private constructor. If one is absent, no binding is created, and a NullPointerException names
 * the first missing ID.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class LoginActivityChangePhoneCheckNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCodeNumberNew;

  @NonNull
  public final EditText etNewPhone;

  @NonNull
  public final JniTopBar jtbAccountNewPhone;

  @NonNull
  public final TextView tvChangePhoneCommit;

  @NonNull
  public final TextView tvGetCodeNew;

  /**
   * Private, so every instance comes from bind after all five views have been found non-null.
   */
  private LoginActivityChangePhoneCheckNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCodeNumberNew, @NonNull EditText etNewPhone,
      @NonNull JniTopBar jtbAccountNewPhone, @NonNull TextView tvChangePhoneCommit,
      @NonNull TextView tvGetCodeNew) {
    this.rootView = rootView;
    this.etCodeNumberNew = etCodeNumberNew;
    this.etNewPhone = etNewPhone;
    this.jtbAccountNewPhone = jtbAccountNewPhone;
    this.tvChangePhoneCommit = tvChangePhoneCommit;
    this.tvGetCodeNew = tvGetCodeNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityChangePhoneCheckNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityChangePhoneCheckNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters. Attaching is done
    // separately, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.login_activity_change_phone_check_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityChangePhoneCheckNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.et_codeNumberNew;
      EditText etCodeNumberNew = rootView.findViewById(id);
      if (etCodeNumberNew == null) {
        break missingId;
      }

      id = R.id.et_newPhone;
      EditText etNewPhone = rootView.findViewById(id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.jtb_account_new_phone;
      // The generic findViewById result is cast to JniTopBar on assignment. A view with this ID of
      // any unrelated class fails with ClassCastException rather than the missing-view error.
      JniTopBar jtbAccountNewPhone = rootView.findViewById(id);
      if (jtbAccountNewPhone == null) {
        break missingId;
      }

      id = R.id.tv_changePhoneCommit;
      TextView tvChangePhoneCommit = rootView.findViewById(id);
      if (tvChangePhoneCommit == null) {
        break missingId;
      }

      id = R.id.tv_getCodeNew;
      TextView tvGetCodeNew = rootView.findViewById(id);
      if (tvGetCodeNew == null) {
        break missingId;
      }

      // Unlike the item layouts, this root is cast to LinearLayout. The layout's top-level element
      // must be one.
      return new LoginActivityChangePhoneCheckNewBinding((LinearLayout) rootView, etCodeNumberNew,
          etNewPhone, jtbAccountNewPhone, tvChangePhoneCommit, tvGetCodeNew);
    }
    // getResourceName needs rootView's Resources to resolve the failed ID. For example, a missing
    // tv_getCodeNew produces a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
