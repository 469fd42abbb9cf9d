/*
 * Gives typed access to the LineChart in view_home_line_chat, whose root must be a RelativeLayout.
 * inflate creates the layout and passes its root to bind, which finds the chart by ID or throws an
 * exception naming that ID.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import tech.galvirix.businesscomponent.R;

public final class ViewHomeLineChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChart lcTredChart;

  private ViewHomeLineChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LineChart lcTredChart) {
    this.rootView = rootView;
    this.lcTredChart = lcTredChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeLineChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeLineChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; a parent passed here gives
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_line_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeLineChatBinding bind(@NonNull View rootView) {
    // Look up the required view; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.lc_tredChart;
      LineChart lcTredChart = rootView.findViewById(id);
      if (lcTredChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewHomeLineChatBinding((RelativeLayout) rootView, lcTredChart);
    }
    // Reached only when the chart lookup returned null, so id is always R.id.lc_tredChart here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
