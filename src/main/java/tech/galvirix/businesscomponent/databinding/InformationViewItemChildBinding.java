/*
 * Binds the information_view_item_child layout, which holds one InformationItemOneView and one
 * InformationItemTwoView under a RelativeLayout root. inflate feeds the inflated root to bind.
 * bind resolves both children by id and returns the binding, or throws a NullPointerException
 * naming the first id it could not resolve.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;
import tech.galvirix.businesscomponent.view.InformationItemOneView;
import tech.galvirix.businesscomponent.view.InformationItemTwoView;

public final class InformationViewItemChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InformationItemOneView vItemOne;

  @NonNull
  public final InformationItemTwoView vItemTwo;

  private InformationViewItemChildBinding(@NonNull RelativeLayout rootView,
      @NonNull InformationItemOneView vItemOne, @NonNull InformationItemTwoView vItemTwo) {
    this.rootView = rootView;
    this.vItemOne = vItemOne;
    this.vItemTwo = vItemTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationViewItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationViewItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the inflater never attaches, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.information_view_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationViewItemChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.v_itemOne;
      // The assignment to the custom type is checked at runtime. A view with this id but of
      // another class throws ClassCastException rather than the missing-view error.
      InformationItemOneView vItemOne = rootView.findViewById(id);
      if (vItemOne == null) {
        break missingId;
      }

      id = R.id.v_itemTwo;
      InformationItemTwoView vItemTwo = rootView.findViewById(id);
      if (vItemTwo == null) {
        break missingId;
      }

      return new InformationViewItemChildBinding((RelativeLayout) rootView, vItemOne, vItemTwo);
    }
    // Here id holds R.id.v_itemOne or R.id.v_itemTwo, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
