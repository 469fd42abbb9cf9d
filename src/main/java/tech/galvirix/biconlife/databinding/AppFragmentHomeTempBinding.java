/*
 * Holds only the LinearLayout root of R.layout.app_fragment_home_temp and no child views.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppFragmentHomeTempBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AppFragmentHomeTempBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppFragmentHomeTempBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppFragmentHomeTempBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException; the one-argument overload avoids this by passing null and false.
    View root = inflater.inflate(R.layout.app_fragment_home_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppFragmentHomeTempBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting requires the inflated root to be a LinearLayout; any other class throws
    // ClassCastException.
    return new AppFragmentHomeTempBinding((LinearLayout) rootView);
  }
}
