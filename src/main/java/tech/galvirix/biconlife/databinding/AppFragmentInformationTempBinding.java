/*
 * Holds only the LinearLayout root of R.layout.app_fragment_information_temp. inflate builds the
 * tree and forwards it to bind, which rejects null and casts; the binding keeps just that root for
 * getRoot.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppFragmentInformationTempBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AppFragmentInformationTempBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppFragmentInformationTempBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppFragmentInformationTempBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params only; the view joins it solely through the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.app_fragment_information_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppFragmentInformationTempBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppFragmentInformationTempBinding((LinearLayout) rootView);
  }
}
