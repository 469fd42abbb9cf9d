/*
 * Holds only the RelativeLayout root of R.layout.app_activity_launcher and exposes no child views.
 * inflate builds the layout and passes it to bind, which checks for null and casts.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppActivityLauncherBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private AppActivityLauncherBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppActivityLauncherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppActivityLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppActivityLauncherBinding bind(View rootView) {
    // With no child ids to look up, nothing else would fail on a null root, so it is rejected
    // explicitly with the message "rootView"; a root that is not a RelativeLayout throws
    // ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppActivityLauncherBinding((RelativeLayout) rootView);
  }
}
