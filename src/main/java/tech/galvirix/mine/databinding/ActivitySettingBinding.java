/*
 * Holds direct references to the views of the activity_setting layout so callers can use them
 * without calling findViewById again. Either inflate overload parses the layout and hands its root
 * to bind, which looks up all fourteen child views by id and passes them, with the root, to the
 * private constructor. bind can also be called directly on a view inflated elsewhere. Every field
 * is final, so a binding keeps the same view references for its whole life. A layout lacking any
 * required id, or whose root is not a RelativeLayout, makes bind throw rather than return a
 * partial binding.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, kept private and reached only through getRoot, which
   * narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JniTopBar jtbMfTopBar;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlFamilyRelation;

  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final RelativeLayout rlPush;

  @NonNull
  public final RelativeLayout rlSafe;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull JniTopBar jtbMfTopBar, @NonNull RelativeLayout rlAboutUs,
      @NonNull RelativeLayout rlAddress, @NonNull RelativeLayout rlClearCache,
      @NonNull RelativeLayout rlFamilyRelation, @NonNull RelativeLayout rlFeedBack,
      @NonNull RelativeLayout rlNickName, @NonNull RelativeLayout rlPush,
      @NonNull RelativeLayout rlSafe, @NonNull TextView tvCache, @NonNull TextView tvLogout,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNickName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.jtbMfTopBar = jtbMfTopBar;
    this.rlAboutUs = rlAboutUs;
    this.rlAddress = rlAddress;
    this.rlClearCache = rlClearCache;
    this.rlFamilyRelation = rlFamilyRelation;
    this.rlFeedBack = rlFeedBack;
    this.rlNickName = rlNickName;
    this.rlPush = rlPush;
    this.rlSafe = rlSafe;
    this.tvCache = tvCache;
    this.tvLogout = tvLogout;
    this.tvNewVersion = tvNewVersion;
    this.tvNickName = tvNickName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, because inflate with
    // true returns the parent instead of the layout root, and bind must receive the root; passing
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // The view is added here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // A break jumps past the constructor call to the error path below, so id always holds the id
    // that was tried last, which is the one that failed.
    missingId: {
      id = R.id.jtb_mf_top_bar;
      // findViewById searches rootView itself and its descendants and returns null when nothing
      // matches, which is what each check tests.
      JniTopBar jtbMfTopBar = rootView.findViewById(id);
      if (jtbMfTopBar == null) {
        break missingId;
      }

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = rootView.findViewById(id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = rootView.findViewById(id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = rootView.findViewById(id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_family_relation;
      RelativeLayout rlFamilyRelation = rootView.findViewById(id);
      if (rlFamilyRelation == null) {
        break missingId;
      }

      id = R.id.rl_feedBack;
      RelativeLayout rlFeedBack = rootView.findViewById(id);
      if (rlFeedBack == null) {
        break missingId;
      }

      id = R.id.rl_nick_name;
      RelativeLayout rlNickName = rootView.findViewById(id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.rl_push;
      RelativeLayout rlPush = rootView.findViewById(id);
      if (rlPush == null) {
        break missingId;
      }

      id = R.id.rl_safe;
      RelativeLayout rlSafe = rootView.findViewById(id);
      if (rlSafe == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are absent: with both rl_push and
      // tv_version missing, the message names rl_push because it is checked first.
      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; it runs only after every
      // lookup succeeds, so a missing view is reported before a wrong root type could raise
      // ClassCastException.
      return new ActivitySettingBinding((RelativeLayout) rootView, jtbMfTopBar, rlAboutUs,
          rlAddress, rlClearCache, rlFamilyRelation, rlFeedBack, rlNickName, rlPush, rlSafe,
          tvCache, tvLogout, tvNewVersion, tvNickName, tvVersion);
    }
    // Converts the integer id into its package:type/entry resource name, e.g. one ending in
    // id/tv_version, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
