/*
 * Gives typed access to the LinearLayout and RecyclerView children of the view_drugs_recommend
 * layout. inflate creates the layout, optionally adds it to a parent, and hands the root to bind.
 * bind resolves both children by ID and throws an exception naming the first one not found. The
 * root must be a LinearLayout, because bind casts it.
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

public final class ViewDrugsRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMoreData;

  @NonNull
  public final RecyclerView rcyListData;

  private ViewDrugsRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoreData, @NonNull RecyclerView rcyListData) {
    this.rootView = rootView;
    this.llMoreData = llMoreData;
    this.rcyListData = rcyListData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrugsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrugsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.view_drugs_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrugsRecommendBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // If ll_moreData is missing, the block exits with id still R.id.ll_moreData. The RecyclerView
    // lookup is then skipped, and that first ID is the one reported.
    missingId: {
      id = R.id.ll_moreData;
      LinearLayout llMoreData = rootView.findViewById(id);
      if (llMoreData == null) {
        break missingId;
      }

      id = R.id.rcy_listData;
      RecyclerView rcyListData = rootView.findViewById(id);
      if (rcyListData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewDrugsRecommendBinding((LinearLayout) rootView, llMoreData, rcyListData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
