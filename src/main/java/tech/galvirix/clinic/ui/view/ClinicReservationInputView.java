/*
 * Inflates a titled field that shows either an editable EditText or a read-only TextView, and
 * setInputContent and setShowContent switch between the two. initInputView picks the keyboard,
 * length limit and allowed characters from an integer mode. It also attaches a watcher that turns
 * non-blank text bold. getInputContent reads from both widgets and prefers the editable one.
 */
package tech.galvirix.clinic.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.clinic.R;

public class ClinicReservationInputView extends LinearLayout {
    private Context mContext;

    private TextView tv_inputTitle;
    private TextView tv_inputOperateTag;
    private EditText et_inputContent;
    private TextView tv_inputContent;


    public ClinicReservationInputView(Context context) {
        this(context, null);
    }

    public ClinicReservationInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClinicReservationInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.clinic_view_reservation_input, null);
        tv_inputTitle = view.findViewById(R.id.tv_inputTitle);
        tv_inputOperateTag = view.findViewById(R.id.tv_inputOperateTag);
        et_inputContent = view.findViewById(R.id.et_inputContent);
        tv_inputContent = view.findViewById(R.id.tv_inputContent);
        addView(view);
    }

    /**
     * Each call adds one more text watcher to the EditText, so the setup is meant to run once per
     * view.
     */
    public void initInputView(int inputType, String title, boolean isMust, String contentHint) {
        tv_inputTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_inputOperateTag.setVisibility(isMust ? VISIBLE : INVISIBLE);
        et_inputContent.setHint(TextUtils.isEmpty(contentHint) ? "" : contentHint);
        // Mode 0 gives a phone keyboard, at most 11 characters, and digits only.
        if (inputType == 0) {
            et_inputContent.setInputType(InputType.TYPE_CLASS_PHONE);
            et_inputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            et_inputContent.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else if (inputType == 1) {
            et_inputContent.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            et_inputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            et_inputContent.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        } else if (inputType == 2) {
            et_inputContent.setInputType(InputType.TYPE_CLASS_TEXT);
            et_inputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        addTextChangedListener(et_inputContent);
    }

    /**
     * Shows the EditText and hides the TextView, and null or empty input becomes an empty string.
     */
    public void setInputContent(String inputContent) {
        et_inputContent.setText(TextUtils.isEmpty(inputContent) ? "" : inputContent);
        et_inputContent.setVisibility(VISIBLE);
        tv_inputContent.setVisibility(View.GONE);
    }

    /**
     * Hides the EditText without clearing it, so any text typed earlier still wins in
     * getInputContent.
     */
    public void setShowContent(String showContent) {
        tv_inputContent.setText(TextUtils.isEmpty(showContent) ? "" : showContent);
        et_inputContent.setVisibility(View.GONE);
        tv_inputContent.setVisibility(VISIBLE);
    }

    /**
     * Example: if the EditText holds "138" and the TextView holds "abc", this returns "138". If
     * the EditText is empty, it returns "abc".
     */
    public String getInputContent() {
        String editText = et_inputContent.getText().toString();
        String textView = tv_inputContent.getText().toString();
        if (!TextUtils.isEmpty(editText)) {
            return editText;
        } else {
            return textView;
        }
    }

    private void addTextChangedListener(final TextView editView) {
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Emptiness is judged after trimming, so text made only of spaces stays normal while
            // any visible character turns the field bold.
            @Override
            public void afterTextChanged(Editable editable) {
                editView.setTypeface(Typeface.defaultFromStyle(
                        TextUtils.isEmpty(editable.toString().trim()) ? Typeface.NORMAL : Typeface.BOLD));
            }
        });
    }
}
