/*
 * Holds typed references to the views of a record dialog with two rulers: a LinearLayout close
 * container, two RulerViews and eight text views, all under a LinearLayout root. A binding is
 * obtained through inflate, which builds the layout, or straight through bind on an existing view.
 * Both paths end in bind, which either resolves all eleven children and constructs the binding or
 * throws a NullPointerException naming the first child it could not find.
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

public final class DialogAddRecordDoubleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClosePop;

  @NonNull
  public final RulerView rvRuler1;

  @NonNull
  public final RulerView rvRuler2;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvRulerTitle1;

  @NonNull
  public final TextView tvRulerTitle2;

  @NonNull
  public final TextView tvSelectValue1;

  @NonNull
  public final TextView tvSelectValue2;

  @NonNull
  public final TextView tvSelectValueUnit1;

  @NonNull
  public final TextView tvSelectValueUnit2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind after every child has been found.
   */
  private DialogAddRecordDoubleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClosePop, @NonNull RulerView rvRuler1, @NonNull RulerView rvRuler2,
      @NonNull TextView tvAdd, @NonNull TextView tvRulerTitle1, @NonNull TextView tvRulerTitle2,
      @NonNull TextView tvSelectValue1, @NonNull TextView tvSelectValue2,
      @NonNull TextView tvSelectValueUnit1, @NonNull TextView tvSelectValueUnit2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llClosePop = llClosePop;
    this.rvRuler1 = rvRuler1;
    this.rvRuler2 = rvRuler2;
    this.tvAdd = tvAdd;
    this.tvRulerTitle1 = tvRulerTitle1;
    this.tvRulerTitle2 = tvRulerTitle2;
    this.tvSelectValue1 = tvSelectValue1;
    this.tvSelectValue2 = tvSelectValue2;
    this.tvSelectValueUnit1 = tvSelectValueUnit1;
    this.tvSelectValueUnit2 = tvSelectValueUnit2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRecordDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attachment happens in the next step when
    // requested, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_add_record_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRecordDoubleBinding bind(@NonNull View rootView) {
    // Lookups run in field order and id is updated before each one, so a missing view is reported
    // by the id of the first lookup that returned null. Example: if rv_ruler1 and rv_ruler2 are
    // both absent, only rv_ruler1 is named, because the break at the first null ends the block.
    int id;
    missingId: {
      id = R.id.ll_closePop;
      LinearLayout llClosePop = (LinearLayout) rootView.findViewById(id);
      if (llClosePop == null) {
        break missingId;
      }

      id = R.id.rv_ruler1;
      RulerView rvRuler1 = (RulerView) rootView.findViewById(id);
      if (rvRuler1 == null) {
        break missingId;
      }

      id = R.id.rv_ruler2;
      RulerView rvRuler2 = (RulerView) rootView.findViewById(id);
      if (rvRuler2 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = (TextView) rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_rulerTitle1;
      TextView tvRulerTitle1 = (TextView) rootView.findViewById(id);
      if (tvRulerTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_rulerTitle2;
      TextView tvRulerTitle2 = (TextView) rootView.findViewById(id);
      if (tvRulerTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_selectValue1;
      TextView tvSelectValue1 = (TextView) rootView.findViewById(id);
      if (tvSelectValue1 == null) {
        break missingId;
      }

      id = R.id.tv_selectValue2;
      TextView tvSelectValue2 = (TextView) rootView.findViewById(id);
      if (tvSelectValue2 == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit1;
      TextView tvSelectValueUnit1 = (TextView) rootView.findViewById(id);
      if (tvSelectValueUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit2;
      TextView tvSelectValueUnit2 = (TextView) rootView.findViewById(id);
      if (tvSelectValueUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups succeeded to get here; the root must itself be a LinearLayout or the
      // cast throws ClassCastException.
      return new DialogAddRecordDoubleBinding((LinearLayout) rootView, llClosePop, rvRuler1,
          rvRuler2, tvAdd, tvRulerTitle1, tvRulerTitle2, tvSelectValue1, tvSelectValue2,
          tvSelectValueUnit1, tvSelectValueUnit2, tvTitle);
    }
    // Converts the numeric id to its resource name so the NullPointerException message identifies
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
