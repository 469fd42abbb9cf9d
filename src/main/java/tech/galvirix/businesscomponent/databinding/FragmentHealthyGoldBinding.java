/*
 * Wraps the fragment_healthy_gold layout, a LinearLayout root holding one RecyclerView. inflate
 * passes the inflated root to bind, which checks that the RecyclerView exists before building the
 * binding.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;

public final class FragmentHealthyGoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rclHealthyGold;

  private FragmentHealthyGoldBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rclHealthyGold) {
    this.rootView = rootView;
    this.rclHealthyGold = rclHealthyGold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthyGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthyGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_healthy_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthyGoldBinding bind(@NonNull View rootView) {
    // The labeled block lets the single lookup break to the shared error path. After a break, id
    // is R.id.rcl_healthyGold, the only id this method looks up.
    int id;
    missingId: {
      id = R.id.rcl_healthyGold;
      RecyclerView rclHealthyGold = rootView.findViewById(id);
      if (rclHealthyGold == null) {
        break missingId;
      }

      return new FragmentHealthyGoldBinding((LinearLayout) rootView, rclHealthyGold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
