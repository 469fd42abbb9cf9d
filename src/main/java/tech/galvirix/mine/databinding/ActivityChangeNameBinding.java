/*
 * Binds the five required child views of the activity_change_name layout, an EditText, an
 * ImageView, a JniTopBar and two TextViews, to final fields of one object. Either inflate overload
 * inflates the layout and delegates to bind, which finds each view by id and fails on the first
 * one absent.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityChangeNameBinding implements ViewBinding {
  /**
   * The LinearLayout root of activity_change_name as passed to bind; getRoot hands back this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The EditText found under id ed_input in bind.
   */
  @NonNull
  public final EditText edInput;

  @NonNull
  public final ImageView ivClearSearchKey;

  @NonNull
  public final JniTopBar jtbAcnTopBar;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDone;

  private ActivityChangeNameBinding(@NonNull LinearLayout rootView, @NonNull EditText edInput,
      @NonNull ImageView ivClearSearchKey, @NonNull JniTopBar jtbAcnTopBar,
      @NonNull TextView textView3, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.edInput = edInput;
    this.ivClearSearchKey = ivClearSearchKey;
    this.jtbAcnTopBar = jtbAcnTopBar;
    this.textView3 = textView3;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the layout's own root; when
    // attachToParent is true the next step adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is rewritten before each lookup, so a break leaves it on the first missing view; for
    // example, if ed_input is present but iv_clearSearchKey is absent, the message names
    // iv_clearSearchKey and later ids are never checked.
    missingId: {
      id = R.id.ed_input;
      EditText edInput = rootView.findViewById(id);
      if (edInput == null) {
        break missingId;
      }

      id = R.id.iv_clearSearchKey;
      ImageView ivClearSearchKey = rootView.findViewById(id);
      if (ivClearSearchKey == null) {
        break missingId;
      }

      id = R.id.jtb_acn_top_bar;
      JniTopBar jtbAcnTopBar = rootView.findViewById(id);
      if (jtbAcnTopBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      // All five views were non-null here; rootView must be a LinearLayout for the cast to
      // succeed.
      return new ActivityChangeNameBinding((LinearLayout) rootView, edInput, ivClearSearchKey,
          jtbAcnTopBar, textView3, tvDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name found for the stored id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
