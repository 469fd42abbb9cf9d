/*
 * Binds the activity_mine_push_setting layout, whose root is a LinearLayout, to three children: a
 * JniTopBar, a Switch and a TextView. inflate creates the tree, attaches it to a parent only on
 * request and calls bind. bind looks the three ids up in turn and either builds the instance or
 * throws naming the first id not found.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityMinePushSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JniTopBar jtbMfTopBar;

  @NonNull
  public final Switch sPush;

  @NonNull
  public final TextView tvPushTlt;

  private ActivityMinePushSettingBinding(@NonNull LinearLayout rootView,
      @NonNull JniTopBar jtbMfTopBar, @NonNull Switch sPush, @NonNull TextView tvPushTlt) {
    this.rootView = rootView;
    this.jtbMfTopBar = jtbMfTopBar;
    this.sPush = sPush;
    this.tvPushTlt = tvPushTlt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinePushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, the view bind
    // needs; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_mine_push_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinePushSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.jtb_mf_top_bar;
      JniTopBar jtbMfTopBar = rootView.findViewById(id);
      if (jtbMfTopBar == null) {
        break missingId;
      }

      id = R.id.s_push;
      // Typed android.widget.Switch, so a view of another class under s_push throws
      // ClassCastException rather than breaking out.
      Switch sPush = rootView.findViewById(id);
      if (sPush == null) {
        break missingId;
      }

      id = R.id.tv_pushTlt;
      TextView tvPushTlt = rootView.findViewById(id);
      if (tvPushTlt == null) {
        break missingId;
      }

      // Reached only with all three views found. For example, if s_push is missing, jtb_mf_top_bar
      // has already passed, the error names s_push, and tv_pushTlt is never looked up.
      return new ActivityMinePushSettingBinding((LinearLayout) rootView, jtbMfTopBar, sPush,
          tvPushTlt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
