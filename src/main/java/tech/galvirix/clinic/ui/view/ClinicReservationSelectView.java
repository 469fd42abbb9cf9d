/*
 * Shows a titled row whose content is an object of type T, displayed through its toString and kept
 * in mSelectContentObj for getSelectContent. initSelectView attaches a caller-supplied click
 * listener to the row and shows the arrow only when that listener is non-null. The caller's
 * handler is expected to pick a value and pass it to setSelectContent. A watcher turns the content
 * text bold whenever it is non-blank.
 */
package tech.galvirix.clinic.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.clinic.R;

public class ClinicReservationSelectView<T> extends LinearLayout {
    private Context mContext;

    private LinearLayout ll_selectOperate;
    private TextView tv_reservationSelectTitle;
    private TextView tv_selectOperateTag;
    private TextView tv_reservationSelectContent;
    private ImageView iv_reservationSelectNext;

    /**
     * Holds the object as it was given, separate from what the label shows, and the two differ
     * after setSelectContent with merge false.
     */
    private T mSelectContentObj;

    public ClinicReservationSelectView(Context context) {
        this(context, null);
    }

    public ClinicReservationSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClinicReservationSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.clinic_view_reservation_select, null);
        ll_selectOperate = view.findViewById(R.id.ll_selectOperate);
        tv_reservationSelectTitle = view.findViewById(R.id.tv_reservationSelectTitle);
        tv_selectOperateTag = view.findViewById(R.id.tv_selectOperateTag);
        tv_reservationSelectContent = view.findViewById(R.id.tv_reservationSelectContent);
        iv_reservationSelectNext = view.findViewById(R.id.iv_reservationSelectNext);
        addView(view);
    }

    /**
     * Each call adds another watcher to the content view.
     */
    public void initSelectView(String title, boolean isMust, String contentHint, OnClickListener onClickListener) {
        tv_reservationSelectTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_selectOperateTag.setVisibility(isMust ? VISIBLE : INVISIBLE);
        tv_reservationSelectContent.setHint(TextUtils.isEmpty(contentHint) ? "" : contentHint);
        // A null listener is passed straight through, and only the arrow's visibility reacts to
        // it.
        ll_selectOperate.setOnClickListener(onClickListener);
        // The watcher fires on setText even though the content view is not editable, so the bold
        // style follows each setSelectContent call.
        addTextChangedListener(tv_reservationSelectContent);
        iv_reservationSelectNext.setVisibility(onClickListener == null ? INVISIBLE : VISIBLE);
    }

    public void setSelectContent(T selectContentObj) {
        mSelectContentObj = selectContentObj;
        // An object whose toString is empty or the literal "null" is shown as empty, the same as a
        // null object, so the hint appears instead.
        tv_reservationSelectContent.setText((selectContentObj == null || TextUtils.isEmpty(selectContentObj.toString()) || TextUtils.equals("null", selectContentObj.toString())) ? "" : selectContentObj.toString());
    }

    /**
     * With merge false the object is stored but the label is cleared, so getSelectContent still
     * returns the object while the hint is shown.
     */
    public void setSelectContent(T selectContentObj, boolean merge) {
        mSelectContentObj = selectContentObj;
        if (merge) {
            tv_reservationSelectContent.setText((selectContentObj == null || TextUtils.isEmpty(selectContentObj.toString()) || TextUtils.equals("null", selectContentObj.toString())) ? "" : selectContentObj.toString());
        } else {
            tv_reservationSelectContent.setText("");
        }
    }

    /**
     * Returns the last object passed to either setSelectContent overload, or null before any call.
     */
    public T getSelectContent() {
        return mSelectContentObj;
    }

    private void addTextChangedListener(final TextView editView) {
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editView.setTypeface(Typeface.defaultFromStyle(
                        TextUtils.isEmpty(editable.toString().trim()) ? Typeface.NORMAL : Typeface.BOLD));
            }
        });
    }
}
