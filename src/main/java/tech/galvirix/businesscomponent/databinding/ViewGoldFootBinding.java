/*
 * Provides typed access to the view_gold_foot layout, which holds a MagicIndicator and a ViewPager
 * under a LinearLayout root. Both inflate overloads end in bind. bind finds each child by ID in
 * order and throws a NullPointerException naming the first one that is absent. This class only
 * locates the two views and does not connect the indicator to the pager.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tech.galvirix.businesscomponent.R;

public final class ViewGoldFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator miHealthyGoldTitle;

  @NonNull
  public final ViewPager vpHealthyGoldData;

  private ViewGoldFootBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator miHealthyGoldTitle, @NonNull ViewPager vpHealthyGoldData) {
    this.rootView = rootView;
    this.miHealthyGoldTitle = miHealthyGoldTitle;
    this.vpHealthyGoldData = vpHealthyGoldData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoldFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoldFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind searches; the
    // parent only supplies layout params unless attachToParent adds it explicitly.
    View root = inflater.inflate(R.layout.view_gold_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoldFootBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id set to that view's ID; for example, a missing pager
    // leaves id at R.id.vp_healthyGoldData.
    missingId: {
      id = R.id.mi_healthyGoldTitle;
      MagicIndicator miHealthyGoldTitle = rootView.findViewById(id);
      if (miHealthyGoldTitle == null) {
        break missingId;
      }

      id = R.id.vp_healthyGoldData;
      ViewPager vpHealthyGoldData = rootView.findViewById(id);
      if (vpHealthyGoldData == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a LinearLayout.
      return new ViewGoldFootBinding((LinearLayout) rootView, miHealthyGoldTitle,
          vpHealthyGoldData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
