/*
 * Holds typed references to the views of module_common_topbar_item, created either by inflating
 * the layout or by binding an existing root. bind finds the two children by ID and throws an
 * exception naming the first missing one. The third reference, rlGood, is the root itself rather
 * than a child found by lookup.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;

public final class ModuleCommonTopbarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View itemIndex;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final RelativeLayout rlGood;

  private ModuleCommonTopbarItemBinding(@NonNull RelativeLayout rootView, @NonNull View itemIndex,
      @NonNull TextView itemName, @NonNull RelativeLayout rlGood) {
    this.rootView = rootView;
    this.itemIndex = itemIndex;
    this.itemName = itemName;
    this.rlGood = rlGood;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCommonTopbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleCommonTopbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, so bind searches the right
    // hierarchy. The attaching is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.module_common_topbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleCommonTopbarItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_index;
      View itemIndex = rootView.findViewById(id);
      if (itemIndex == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // No lookup: this is the root view cast to RelativeLayout, so rlGood and getRoot return the
      // same object.
      RelativeLayout rlGood = (RelativeLayout) rootView;

      return new ModuleCommonTopbarItemBinding((RelativeLayout) rootView, itemIndex, itemName,
          rlGood);
    }
    // Reached only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
