/*
 * Gives typed access to the views of the activity_account_security layout: a top bar, two
 * LinearLayout rows, three RelativeLayout rows and four TextViews. The inflate overloads inflate
 * that layout and hand its root to bind. bind looks up each required view by id and passes them
 * all to the private constructor, so a binding exists only when every view was found. The root is
 * a LinearLayout.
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

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  /**
   * Root of the bound layout; bind casts the view it receives to LinearLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JniTopBar jtbAccountSecurity;

  @NonNull
  public final LinearLayout llCancelPhone;

  @NonNull
  public final LinearLayout llChangePhone;

  @NonNull
  public final RelativeLayout rlQq;

  @NonNull
  public final RelativeLayout rlSina;

  @NonNull
  public final RelativeLayout rlWeChat;

  /**
   * Found under id tv_phone; like every field here it is assigned once in the constructor and
   * never replaced.
   */
  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvSina;

  @NonNull
  public final TextView tvWeChat;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull JniTopBar jtbAccountSecurity, @NonNull LinearLayout llCancelPhone,
      @NonNull LinearLayout llChangePhone, @NonNull RelativeLayout rlQq,
      @NonNull RelativeLayout rlSina, @NonNull RelativeLayout rlWeChat, @NonNull TextView tvPhone,
      @NonNull TextView tvQq, @NonNull TextView tvSina, @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.jtbAccountSecurity = jtbAccountSecurity;
    this.llCancelPhone = llCancelPhone;
    this.llChangePhone = llChangePhone;
    this.rlQq = rlQq;
    this.rlSina = rlSina;
    this.rlWeChat = rlWeChat;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
    this.tvSina = tvSina;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding with no parent container and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root, which bind needs; the parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ten lookups run in order; any null breaks out with id still holding the failing view's id,
    // so the first absent view in this order is the one reported, e.g. a layout lacking both
    // rl_sina and tv_qq reports rl_sina.
    missingId: {
      id = R.id.jtb_account_security;
      JniTopBar jtbAccountSecurity = rootView.findViewById(id);
      if (jtbAccountSecurity == null) {
        break missingId;
      }

      id = R.id.ll_cancelPhone;
      LinearLayout llCancelPhone = rootView.findViewById(id);
      if (llCancelPhone == null) {
        break missingId;
      }

      id = R.id.ll_changePhone;
      LinearLayout llChangePhone = rootView.findViewById(id);
      if (llChangePhone == null) {
        break missingId;
      }

      id = R.id.rl_qq;
      RelativeLayout rlQq = rootView.findViewById(id);
      if (rlQq == null) {
        break missingId;
      }

      id = R.id.rl_sina;
      RelativeLayout rlSina = rootView.findViewById(id);
      if (rlSina == null) {
        break missingId;
      }

      id = R.id.rl_weChat;
      RelativeLayout rlWeChat = rootView.findViewById(id);
      if (rlWeChat == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_sina;
      TextView tvSina = rootView.findViewById(id);
      if (tvSina == null) {
        break missingId;
      }

      id = R.id.tv_weChat;
      TextView tvWeChat = rootView.findViewById(id);
      if (tvWeChat == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, such as the root
      // of a different layout.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, jtbAccountSecurity,
          llCancelPhone, llChangePhone, rlQq, rlSina, rlWeChat, tvPhone, tvQq, tvSina, tvWeChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException with its resource name appended to the
    // fixed text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
