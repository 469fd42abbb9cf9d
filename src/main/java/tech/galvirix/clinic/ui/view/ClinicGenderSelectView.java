/*
 * Wraps an inflated two-option picker in which two row containers toggle the selected state of
 * their icons, and those selected flags are the only record of the current choice. initGenderView
 * sets the required marker, the starting value and the click handlers. The setGenderSelect
 * overloads then move the choice, and the relation-based ones also lock or unlock both rows.
 * getGender reads the choice back from the icons.
 */
package tech.galvirix.clinic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.clinic.R;
import tech.galvirix.clinic.enums.FamilyRelationEnum;

public class ClinicGenderSelectView extends LinearLayout {
    private Context mContext;

    private TextView tv_selectOperateTag;
    private LinearLayout ll_userGenderMale;
    private ImageView iv_userGenderMale;
    private LinearLayout ll_userGenderFemale;
    private ImageView iv_userGenderFemale;


    public ClinicGenderSelectView(Context context) {
        this(context, null);
    }

    public ClinicGenderSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClinicGenderSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The layout is inflated without a parent and then added as the single child, so its root
        // sits inside this LinearLayout.
        View view = View.inflate(context, R.layout.clinic_view_gender_select, null);
        tv_selectOperateTag = view.findViewById(R.id.tv_selectOperateTag);
        ll_userGenderMale = view.findViewById(R.id.ll_userGenderMale);
        iv_userGenderMale = view.findViewById(R.id.iv_userGenderMale);
        ll_userGenderFemale = view.findViewById(R.id.ll_userGenderFemale);
        iv_userGenderFemale = view.findViewById(R.id.iv_userGenderFemale);
        addView(view);
    }

    /**
     * Call this before the relation-based setGenderSelect overloads, because setOnClickListener
     * makes a row clickable again and would undo a lock applied earlier.
     */
    public void initGenderView(boolean isMust, int defGender) {
        tv_selectOperateTag.setVisibility(isMust ? VISIBLE : INVISIBLE);
        setGenderSelect(defGender);
        ll_userGenderMale.setOnClickListener(v -> setGenderSelect(1));
        ll_userGenderFemale.setOnClickListener(v -> setGenderSelect(0));
    }

    /**
     * Any value other than 0 or 1, such as 2, clears both icons.
     */
    public void setGenderSelect(int gender) {
        iv_userGenderFemale.setSelected(gender == 0);
        iv_userGenderMale.setSelected(gender == 1);
    }

    public void setGenderSelect(FamilyRelationEnum familyRelationEnum) {
        setGenderSelect(familyRelationEnum.gender);
        // Both rows stay clickable only for MYSELF or OTHER. For any other relation the gender
        // comes from the enum and tapping a row does nothing.
        ll_userGenderFemale.setClickable(familyRelationEnum.id == FamilyRelationEnum.MYSELF.id || familyRelationEnum.id == FamilyRelationEnum.OTHER.id);
        ll_userGenderMale.setClickable(familyRelationEnum.id == FamilyRelationEnum.MYSELF.id || familyRelationEnum.id == FamilyRelationEnum.OTHER.id);
    }

    /**
     * Same rule as the enum overload, but matched against a raw relation id.
     */
    public void setGenderSelect(int relation, int gender) {
        setGenderSelect(gender);
        ll_userGenderFemale.setClickable(relation == FamilyRelationEnum.MYSELF.id || relation == FamilyRelationEnum.OTHER.id);
        ll_userGenderMale.setClickable(relation == FamilyRelationEnum.MYSELF.id || relation == FamilyRelationEnum.OTHER.id);
    }

    /**
     * Female is checked first, so if both icons were selected this returns 0. With neither
     * selected it returns 2.
     */
    public int getGender() {
        return iv_userGenderFemale.isSelected() ? 0 : iv_userGenderMale.isSelected() ? 1 : 2;
    }
}
