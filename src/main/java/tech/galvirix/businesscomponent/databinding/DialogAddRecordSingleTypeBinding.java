/*
 * Turns the dialog_add_record_single_type layout into typed view references. Both inflate
 * overloads end in bind, which looks up seven children by id and hands them, with the root
 * LinearLayout, to the private constructor. An instance therefore exists only when every child was
 * found; otherwise bind throws a NullPointerException naming the first absent id.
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
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.businesscomponent.R;

public final class DialogAddRecordSingleTypeBinding implements ViewBinding {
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

  @NonNull
  public final WheelView wvSigleType;

  private DialogAddRecordSingleTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClosePop, @NonNull RulerView rvRuler, @NonNull TextView tvAdd,
      @NonNull TextView tvSelectValue, @NonNull TextView tvSelectValueUnit,
      @NonNull TextView tvTitle, @NonNull WheelView wvSigleType) {
    this.rootView = rootView;
    this.llClosePop = llClosePop;
    this.rvRuler = rvRuler;
    this.tvAdd = tvAdd;
    this.tvSelectValue = tvSelectValue;
    this.tvSelectValueUnit = tvSelectValueUnit;
    this.tvTitle = tvTitle;
    this.wvSigleType = wvSigleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRecordSingleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRecordSingleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent,
    // and bind needs that root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_add_record_single_type, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRecordSingleTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_closePop;
      // findViewById searches rootView and its descendants, in a fixed order. id is set before
      // each lookup, so if rv_ruler is absent the break leaves id holding R.id.rv_ruler.
      LinearLayout llClosePop = rootView.findViewById(id);
      if (llClosePop == null) {
        break missingId;
      }

      id = R.id.rv_ruler;
      RulerView rvRuler = rootView.findViewById(id);
      if (rvRuler == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_selectValue;
      TextView tvSelectValue = rootView.findViewById(id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit;
      TextView tvSelectValueUnit = rootView.findViewById(id);
      if (tvSelectValueUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_sigleType;
      WheelView wvSigleType = rootView.findViewById(id);
      if (wvSigleType == null) {
        break missingId;
      }

      // The cast runs only after every child was found. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new DialogAddRecordSingleTypeBinding((LinearLayout) rootView, llClosePop, rvRuler,
          tvAdd, tvSelectValue, tvSelectValueUnit, tvTitle, wvSigleType);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
