/*
 * Holds typed references to the views of the dialog_add_record_double layout: a LinearLayout root,
 * a LinearLayout close area, two RulerView widgets and eight TextView fields. Callers get an
 * instance only through the two inflate methods or bind, and both inflate paths end in bind. bind
 * looks up every child by id and either returns a fully populated object or throws. Every field is
 * final and is set once in the private constructor, so a returned binding never holds a null view
 * reference.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.mine.R;

public final class DialogAddRecordDoubleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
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
   * Private, so bind is the only caller, and it calls this only after all eleven child lookups
   * succeeded.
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

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so a
   * container that adds the root later must supply its own.
   */
  @NonNull
  public static DialogAddRecordDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it.
   */
  @NonNull
  public static DialogAddRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attachment
    // is kept false so the call returns the layout root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.dialog_add_record_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null. Example: if ll_closePop and rv_ruler1
   * are found but rv_ruler2 is not, id holds R.id.rv_ruler2 at the break. The exception then names
   * rv_ruler2 even if later views are also absent.
   */
  @NonNull
  public static DialogAddRecordDoubleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ll_closePop;
      LinearLayout llClosePop = rootView.findViewById(id);
      if (llClosePop == null) {
        break missingId;
      }

      id = R.id.rv_ruler1;
      RulerView rvRuler1 = rootView.findViewById(id);
      if (rvRuler1 == null) {
        break missingId;
      }

      id = R.id.rv_ruler2;
      RulerView rvRuler2 = rootView.findViewById(id);
      if (rvRuler2 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_rulerTitle1;
      TextView tvRulerTitle1 = rootView.findViewById(id);
      if (tvRulerTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_rulerTitle2;
      TextView tvRulerTitle2 = rootView.findViewById(id);
      if (tvRulerTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_selectValue1;
      TextView tvSelectValue1 = rootView.findViewById(id);
      if (tvSelectValue1 == null) {
        break missingId;
      }

      id = R.id.tv_selectValue2;
      TextView tvSelectValue2 = rootView.findViewById(id);
      if (tvSelectValue2 == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit1;
      TextView tvSelectValueUnit1 = rootView.findViewById(id);
      if (tvSelectValueUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit2;
      TextView tvSelectValueUnit2 = rootView.findViewById(id);
      if (tvSelectValueUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new DialogAddRecordDoubleBinding((LinearLayout) rootView, llClosePop, rvRuler1,
          rvRuler2, tvAdd, tvRulerTitle1, tvRulerTitle2, tvSelectValue1, tvSelectValue2,
          tvSelectValueUnit1, tvSelectValueUnit2, tvTitle);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, so the message is readable, and the failure is thrown rather than
    // returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
