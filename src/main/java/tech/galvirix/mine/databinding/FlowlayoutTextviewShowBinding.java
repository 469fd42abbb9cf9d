/*
 * Binds flowlayout_textview_show, a RelativeLayout root wrapping one TextView, tv_symptomValue.
 * inflate creates the tree and bind verifies that single child, so a returned instance always has
 * a non-null tvSymptomValue.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class FlowlayoutTextviewShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSymptomValue;

  /**
   * Private; bind calls it only after finding tv_symptomValue.
   */
  private FlowlayoutTextviewShowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvSymptomValue) {
    this.rootView = rootView;
    this.tvSymptomValue = tvSymptomValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowlayoutTextviewShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build the root's layout params from it, while attachment
   * stays under the flag; true with a null parent fails at addView.
   */
  @NonNull
  public static FlowlayoutTextviewShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flowlayout_textview_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is one lookup, so any failure names tv_symptomValue. A root other than a RelativeLayout
   * throws ClassCastException at construction.
   */
  @NonNull
  public static FlowlayoutTextviewShowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.tv_symptomValue;
      TextView tvSymptomValue = rootView.findViewById(id);
      if (tvSymptomValue == null) {
        break missingId;
      }

      return new FlowlayoutTextviewShowBinding((RelativeLayout) rootView, tvSymptomValue);
    }
    // Reached only through the break; the id becomes a resource name so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
