/*
 * Binds the three LinearLayout rows of the mine_view_my_health layout to final fields under a
 * RelativeLayout root. Either inflate overload inflates the layout and hands it to bind. bind
 * looks the rows up in a fixed order and builds the binding only when all three are found.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class MineViewMyHealthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llWodeshuju;

  @NonNull
  public final LinearLayout llWodeyinshi;

  @NonNull
  public final LinearLayout llWodeyundong;

  private MineViewMyHealthBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llWodeshuju, @NonNull LinearLayout llWodeyinshi,
      @NonNull LinearLayout llWodeyundong) {
    this.rootView = rootView;
    this.llWodeshuju = llWodeshuju;
    this.llWodeyinshi = llWodeyinshi;
    this.llWodeyundong = llWodeyundong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewMyHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineViewMyHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent is used only for layout params here. The root is added to the parent below only
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_view_my_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewMyHealthBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ll_wodeshuju;
      LinearLayout llWodeshuju = rootView.findViewById(id);
      if (llWodeshuju == null) {
        break missingId;
      }

      id = R.id.ll_wodeyinshi;
      LinearLayout llWodeyinshi = rootView.findViewById(id);
      if (llWodeyinshi == null) {
        break missingId;
      }

      id = R.id.ll_wodeyundong;
      // Lookup order decides which id is reported. If both ll_wodeyinshi and ll_wodeyundong are
      // absent, only ll_wodeyinshi appears in the message.
      LinearLayout llWodeyundong = rootView.findViewById(id);
      if (llWodeyundong == null) {
        break missingId;
      }

      // Reached only with all three rows non-null. The cast throws ClassCastException if the root
      // is some other view type.
      return new MineViewMyHealthBinding((RelativeLayout) rootView, llWodeshuju, llWodeyinshi,
          llWodeyundong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
