/*
 * Holds typed references to the views of a record dialog with one ruler: a LinearLayout close
 * container, a RulerView and four text views, all under a LinearLayout root. inflate builds
 * dialog_add_record_single and passes the result to bind, and bind alone serves a view inflated
 * elsewhere. A binding exists only once all six children are found, since the constructor is
 * private and bind throws on the first absent id.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.businesscomponent.R;

public final class DialogAddRecordSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClosePop;

  @NonNull
  public final RulerView rvRuler;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvSelectValue;

  @NonNull
  public final TextView tvSelectValueUnit;

  @NonNull
  public final TextView tvTitle;

  private DialogAddRecordSingleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClosePop, @NonNull RulerView rvRuler, @NonNull TextView tvAdd,
      @NonNull TextView tvSelectValue, @NonNull TextView tvSelectValueUnit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llClosePop = llClosePop;
    this.rvRuler = rvRuler;
    this.tvAdd = tvAdd;
    this.tvSelectValue = tvSelectValue;
    this.tvSelectValueUnit = tvSelectValueUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRecordSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRecordSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout parameters; the view is
    // attached only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_record_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRecordSingleBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so the break on a null result leaves it naming
    // the missing view for the message built after the block.
    int id;
    missingId: {
      id = R.id.ll_closePop;
      LinearLayout llClosePop = (LinearLayout) rootView.findViewById(id);
      if (llClosePop == null) {
        break missingId;
      }

      id = R.id.rv_ruler;
      RulerView rvRuler = (RulerView) rootView.findViewById(id);
      if (rvRuler == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = (TextView) rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_selectValue;
      TextView tvSelectValue = (TextView) rootView.findViewById(id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit;
      TextView tvSelectValueUnit = (TextView) rootView.findViewById(id);
      if (tvSelectValueUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the layout's root element and throws
      // ClassCastException for a view of another type.
      return new DialogAddRecordSingleBinding((LinearLayout) rootView, llClosePop, rvRuler, tvAdd,
          tvSelectValue, tvSelectValueUnit, tvTitle);
    }
    // getResourceName returns the id's package:type/name string, used to name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
