/*
 * Holds only the LinearLayout root of R.layout.app_fragment_im_temp; there are no child ids to
 * resolve, so bind only checks and casts the view.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppFragmentImTempBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AppFragmentImTempBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppFragmentImTempBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  public static AppFragmentImTempBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_fragment_im_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppFragmentImTempBinding bind(View rootView) {
    // Checked explicitly because no findViewById call runs first that would fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppFragmentImTempBinding((LinearLayout) rootView);
  }
}
