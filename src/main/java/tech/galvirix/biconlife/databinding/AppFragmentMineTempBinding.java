/*
 * Holds only the LinearLayout root of R.layout.app_fragment_mine_temp, returned unchanged by
 * getRoot.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppFragmentMineTempBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AppFragmentMineTempBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppFragmentMineTempBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppFragmentMineTempBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in this call so that the addView below is the single place the view
    // can join the parent.
    View root = inflater.inflate(R.layout.app_fragment_mine_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppFragmentMineTempBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null root has already thrown above; a root of another class throws ClassCastException at
    // this cast.
    return new AppFragmentMineTempBinding((LinearLayout) rootView);
  }
}
