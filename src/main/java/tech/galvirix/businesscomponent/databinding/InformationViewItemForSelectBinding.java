/*
 * Binds the information_view_item_for_select layout: a RelativeLayout root with an ImageView, a
 * RelativeLayout child and the two information item views. inflate routes the new root into bind.
 * bind resolves the four children in a fixed order and builds the binding only when all are
 * present, else throws a NullPointerException with the absent id's name.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;
import tech.galvirix.businesscomponent.view.InformationItemOneView;
import tech.galvirix.businesscomponent.view.InformationItemTwoView;

public final class InformationViewItemForSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final RelativeLayout rlOperateEvent;

  @NonNull
  public final InformationItemOneView vItemOne;

  @NonNull
  public final InformationItemTwoView vItemTwo;

  private InformationViewItemForSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectStatus, @NonNull RelativeLayout rlOperateEvent,
      @NonNull InformationItemOneView vItemOne, @NonNull InformationItemTwoView vItemTwo) {
    this.rootView = rootView;
    this.ivSelectStatus = ivSelectStatus;
    this.rlOperateEvent = rlOperateEvent;
    this.vItemOne = vItemOne;
    this.vItemTwo = vItemTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationViewItemForSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root. The three-argument form lets a container supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationViewItemForSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the result is the layout root that bind expects.
    View root = inflater.inflate(R.layout.information_view_item_for_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationViewItemForSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_selectStatus;
      // Each lookup sets id first, so a failure here or below leaves id at the view being searched
      // for, e.g. R.id.v_itemOne when only that child is absent.
      ImageView ivSelectStatus = rootView.findViewById(id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.rl_operateEvent;
      RelativeLayout rlOperateEvent = rootView.findViewById(id);
      if (rlOperateEvent == null) {
        break missingId;
      }

      id = R.id.v_itemOne;
      InformationItemOneView vItemOne = rootView.findViewById(id);
      if (vItemOne == null) {
        break missingId;
      }

      id = R.id.v_itemTwo;
      InformationItemTwoView vItemTwo = rootView.findViewById(id);
      if (vItemTwo == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must itself be a RelativeLayout for
      // the cast to pass.
      return new InformationViewItemForSelectBinding((RelativeLayout) rootView, ivSelectStatus,
          rlOperateEvent, vItemOne, vItemTwo);
    }
    // getResourceName converts the numeric id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
