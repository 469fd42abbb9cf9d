/*
 * Exposes the three LinearLayout rows of the mine_view_tool_service layout, llMinePingJia,
 * llWodehuodong and llWodepinglun, with a RelativeLayout root. Callers either inflate through one
 * of the overloads or call bind on an existing view. Both paths end in bind, which returns a
 * binding only when all three rows are found.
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

public final class MineViewToolServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMinePingJia;

  @NonNull
  public final LinearLayout llWodehuodong;

  @NonNull
  public final LinearLayout llWodepinglun;

  private MineViewToolServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMinePingJia, @NonNull LinearLayout llWodehuodong,
      @NonNull LinearLayout llWodepinglun) {
    this.rootView = rootView;
    this.llMinePingJia = llMinePingJia;
    this.llWodehuodong = llWodehuodong;
    this.llWodepinglun = llWodepinglun;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewToolServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineViewToolServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_view_tool_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewToolServiceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ll_minePingJia;
      // findViewById searches rootView and its descendants, so each row can sit at any depth
      // inside the layout.
      LinearLayout llMinePingJia = rootView.findViewById(id);
      if (llMinePingJia == null) {
        break missingId;
      }

      id = R.id.ll_wodehuodong;
      LinearLayout llWodehuodong = rootView.findViewById(id);
      if (llWodehuodong == null) {
        break missingId;
      }

      id = R.id.ll_wodepinglun;
      LinearLayout llWodepinglun = rootView.findViewById(id);
      if (llWodepinglun == null) {
        break missingId;
      }

      return new MineViewToolServiceBinding((RelativeLayout) rootView, llMinePingJia,
          llWodehuodong, llWodepinglun);
    }
    // Reached only through a break. id then holds the last id tried, and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
