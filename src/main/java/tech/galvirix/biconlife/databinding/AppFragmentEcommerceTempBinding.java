/*
 * Holds only the LinearLayout root of R.layout.app_fragment_ecommerce_temp, with no child fields.
 * Both inflate overloads delegate to bind, so a null or wrongly typed root fails the same way
 * whichever entry point is used.
 */
package tech.galvirix.biconlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.biconlife.R;

public final class AppFragmentEcommerceTempBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AppFragmentEcommerceTempBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppFragmentEcommerceTempBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppFragmentEcommerceTempBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps parent-derived layout params while
    // leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.app_fragment_ecommerce_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppFragmentEcommerceTempBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppFragmentEcommerceTempBinding((LinearLayout) rootView);
  }
}
