/*
 * Connects the layout mine_activity_change_phone_check_old to an EditText, a JniTopBar and three
 * TextViews under a LinearLayout root. inflate builds the view tree and hands its root to bind.
 * bind finds each view by ID in a fixed order and calls the private constructor only when all five
 * are present. Otherwise it throws a NullPointerException naming the first ID it could not
 * resolve.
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

public final class MineActivityChangePhoneCheckOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCodeNumberOld;

  @NonNull
  public final JniTopBar jtbAccountOldPhone;

  @NonNull
  public final TextView tvChangePhoneNext;

  @NonNull
  public final TextView tvGetCodeOld;

  @NonNull
  public final TextView tvOldPhone;

  /**
   * Private, so fields are only assigned from views that bind has already checked for null.
   */
  private MineActivityChangePhoneCheckOldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCodeNumberOld, @NonNull JniTopBar jtbAccountOldPhone,
      @NonNull TextView tvChangePhoneNext, @NonNull TextView tvGetCodeOld,
      @NonNull TextView tvOldPhone) {
    this.rootView = rootView;
    this.etCodeNumberOld = etCodeNumberOld;
    this.jtbAccountOldPhone = jtbAccountOldPhone;
    this.tvChangePhoneNext = tvChangePhoneNext;
    this.tvGetCodeOld = tvGetCodeOld;
    this.tvOldPhone = tvOldPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment. The returned root is detached and carries no
   * container-generated layout parameters.
   */
  @NonNull
  public static MineActivityChangePhoneCheckOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityChangePhoneCheckOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's result as the layout root, which bind casts. Attachment to
    // parent, when requested, happens separately on the next lines.
    View root = inflater.inflate(R.layout.mine_activity_change_phone_check_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityChangePhoneCheckOldBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.et_codeNumberOld;
      EditText etCodeNumberOld = rootView.findViewById(id);
      if (etCodeNumberOld == null) {
        break missingId;
      }

      id = R.id.jtb_account_old_phone;
      // Cast to JniTopBar on assignment. A view with this ID of an unrelated type throws
      // ClassCastException.
      JniTopBar jtbAccountOldPhone = rootView.findViewById(id);
      if (jtbAccountOldPhone == null) {
        break missingId;
      }

      id = R.id.tv_changePhoneNext;
      TextView tvChangePhoneNext = rootView.findViewById(id);
      if (tvChangePhoneNext == null) {
        break missingId;
      }

      id = R.id.tv_getCodeOld;
      TextView tvGetCodeOld = rootView.findViewById(id);
      if (tvGetCodeOld == null) {
        break missingId;
      }

      id = R.id.tv_oldPhone;
      TextView tvOldPhone = rootView.findViewById(id);
      if (tvOldPhone == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast fails with ClassCastException.
      return new MineActivityChangePhoneCheckOldBinding((LinearLayout) rootView, etCodeNumberOld,
          jtbAccountOldPhone, tvChangePhoneNext, tvGetCodeOld, tvOldPhone);
    }
    // For example, if et_codeNumberOld is absent, the break comes at the first check. id then
    // holds R.id.et_codeNumberOld and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
