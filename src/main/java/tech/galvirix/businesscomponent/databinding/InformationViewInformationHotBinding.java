/*
 * Binds the information_view_information_hot layout: a LinearLayout root plus two LinearLayout
 * children found by id. inflate hands the inflated root to bind. bind either returns a binding
 * holding all three or throws a NullPointerException naming the first child it could not find.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;

public final class InformationViewInformationHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCourseMore;

  /**
   * Found by id under rootView and held separately from it. It is the same object only if the root
   * itself carries R.id.ll_courseRootView, since findViewById also checks the view it is called
   * on.
   */
  @NonNull
  public final LinearLayout llCourseRootView;

  private InformationViewInformationHotBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCourseMore, @NonNull LinearLayout llCourseRootView) {
    this.rootView = rootView;
    this.llCourseMore = llCourseMore;
    this.llCourseRootView = llCourseRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationViewInformationHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationViewInformationHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.information_view_information_hot, parent, false);
    // attachToParent true adds the root to the parent after inflation and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationViewInformationHotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_courseMore;
      // Looked up in order: if ll_courseMore is missing, ll_courseRootView is never searched for
      // and the error names ll_courseMore.
      LinearLayout llCourseMore = rootView.findViewById(id);
      if (llCourseMore == null) {
        break missingId;
      }

      id = R.id.ll_courseRootView;
      LinearLayout llCourseRootView = rootView.findViewById(id);
      if (llCourseRootView == null) {
        break missingId;
      }

      return new InformationViewInformationHotBinding((LinearLayout) rootView, llCourseMore,
          llCourseRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
