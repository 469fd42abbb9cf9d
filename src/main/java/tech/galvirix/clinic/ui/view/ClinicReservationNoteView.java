/*
 * Inflates a free-text note field with a label that states the length limit. initNoteView sets the
 * hint, caps the length with a single LengthFilter, writes the same cap into the label and
 * attaches a watcher that turns non-blank text bold. getNoteContent returns the raw text.
 */
package tech.galvirix.clinic.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import tech.galvirix.clinic.R;

public class ClinicReservationNoteView extends LinearLayout {
    private Context mContext;
    private EditText et_noteContent;
    private TextView tv_maxLengthDes;


    public ClinicReservationNoteView(Context context) {
        this(context, null);
    }

    public ClinicReservationNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClinicReservationNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.clinic_view_reservation_note, null);
        et_noteContent = view.findViewById(R.id.et_noteContent);
        tv_maxLengthDes = view.findViewById(R.id.tv_maxLengthDes);
        addView(view);
    }

    public void initNoteView(String contentHint, int maxLength) {
        et_noteContent.setHint(TextUtils.isEmpty(contentHint) ? "" : contentHint);
        // Replaces any filters set in the layout, and a maxLength of 0 accepts nothing. With
        // maxLength 200, both the filter and the label use 200, so the two stay in step.
        et_noteContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Locale.CHINA fixes how the number in the label is formatted, whatever the device locale
        // is.
        tv_maxLengthDes.setText(String.format(Locale.CHINA, "最多可输入%d字", maxLength));
        addTextChangedListener(et_noteContent);
    }

    /**
     * The text is returned untrimmed, so leading and trailing spaces are kept.
     */
    public String getNoteContent(){
        return et_noteContent.getText().toString();
    }
    private void addTextChangedListener(final TextView editView) {
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Text made only of whitespace stays normal, and anything else turns bold.
            @Override
            public void afterTextChanged(Editable editable) {
                editView.setTypeface(Typeface.defaultFromStyle(
                        TextUtils.isEmpty(editable.toString().trim()) ? Typeface.NORMAL : Typeface.BOLD));
            }
        });
    }
}
