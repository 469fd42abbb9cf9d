/*
 * Holds typed references to the views of the activity_about_us layout so callers read them as
 * fields instead of looking each up by id. Either inflate overload inflates that layout and passes
 * its root to bind. bind can also be called directly on a view already inflated from that layout.
 * It finds ten required child views in a fixed order and builds the binding, whose fields are set
 * once in the private constructor. A missing child stops construction with an exception naming
 * that id.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The layout's root, cast to RelativeLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreementTextView;

  @NonNull
  public final ImageView ivAausLogo;

  /**
   * Found under id jni_aau_title; the assignment in bind needs that view to be a JniTopBar, or a
   * ClassCastException follows.
   */
  @NonNull
  public final JniTopBar jniAauTitle;

  @NonNull
  public final LinearLayout llVersionUpdate;

  @NonNull
  public final TextView privacyPolicyTextView;

  @NonNull
  public final TextView tvAausTitle;

  @NonNull
  public final TextView tvAausVersion;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvRegistrationEnd;

  @NonNull
  public final TextView tvServicePhone;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementTextView, @NonNull ImageView ivAausLogo,
      @NonNull JniTopBar jniAauTitle, @NonNull LinearLayout llVersionUpdate,
      @NonNull TextView privacyPolicyTextView, @NonNull TextView tvAausTitle,
      @NonNull TextView tvAausVersion, @NonNull TextView tvNewVersion,
      @NonNull TextView tvRegistrationEnd, @NonNull TextView tvServicePhone) {
    this.rootView = rootView;
    this.agreementTextView = agreementTextView;
    this.ivAausLogo = ivAausLogo;
    this.jniAauTitle = jniAauTitle;
    this.llVersionUpdate = llVersionUpdate;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.tvAausTitle = tvAausTitle;
    this.tvAausVersion = tvAausVersion;
    this.tvNewVersion = tvNewVersion;
    this.tvRegistrationEnd = tvRegistrationEnd;
    this.tvServicePhone = tvServicePhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout root itself rather than the parent;
    // a given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id set to the first
    // view not found; lookups run in the listed order, so with both tv_new_version and
    // tv_servicePhone absent the error names tv_new_version.
    missingId: {
      id = R.id.agreementTextView;
      TextView agreementTextView = rootView.findViewById(id);
      if (agreementTextView == null) {
        break missingId;
      }

      id = R.id.iv_aaus_logo;
      ImageView ivAausLogo = rootView.findViewById(id);
      if (ivAausLogo == null) {
        break missingId;
      }

      id = R.id.jni_aau_title;
      JniTopBar jniAauTitle = rootView.findViewById(id);
      if (jniAauTitle == null) {
        break missingId;
      }

      id = R.id.ll_versionUpdate;
      LinearLayout llVersionUpdate = rootView.findViewById(id);
      if (llVersionUpdate == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextView;
      TextView privacyPolicyTextView = rootView.findViewById(id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.tv_aaus_title;
      TextView tvAausTitle = rootView.findViewById(id);
      if (tvAausTitle == null) {
        break missingId;
      }

      id = R.id.tv_aaus_version;
      TextView tvAausVersion = rootView.findViewById(id);
      if (tvAausVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_registration_end;
      TextView tvRegistrationEnd = rootView.findViewById(id);
      if (tvRegistrationEnd == null) {
        break missingId;
      }

      id = R.id.tv_servicePhone;
      TextView tvServicePhone = rootView.findViewById(id);
      if (tvServicePhone == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, agreementTextView, ivAausLogo,
          jniAauTitle, llVersionUpdate, privacyPolicyTextView, tvAausTitle, tvAausVersion,
          tvNewVersion, tvRegistrationEnd, tvServicePhone);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
