/*
 * Lets the user choose one family member and hands that choice back to the calling screen. Each
 * successful load copies the server list into mFamilyUserObjs and preselects the member whose
 * relation is MYSELF. initFamilyUserSelectView then draws every row with a selection icon, lit
 * only for the row whose memberId matches mSelectFamilyUserObj. Tapping a row stores that member
 * and redraws all rows. The confirm text returns the chosen member as the activity result. The add
 * button and the placeholder open ClinicFamilyUserEditActivity with request code 5001, and a
 * RESULT_OK from it triggers a fresh load.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.response.FamilyUserParseObj;
import tech.galvirix.clinic.enums.FamilyRelationEnum;
import tech.galvirix.clinic.ui.ClinicBaseActivity;

/**
 * 人员选择->家庭关系列表
 */
public class ClinicFamilyUserSelectActivity extends ClinicBaseActivity {
    //标题栏
    private JniTopBar view_jtb_familyUserSelectTitle;
    //无网或无数据
    private MNoNetOrDataView view_mnndv_noNetOrData;
    //家庭关系根部视图
    private LinearLayout ll_familyUserSelectRootView;
    //选择操作布局
    private RelativeLayout rl_selectOperate;
    //点击操作
    private TextView tv_selectOperate;


    /**
     * A working copy of the last successful list. It is cleared and refilled on each load, so the
     * rows never mix old and new replies.
     */
    private List<FamilyUserObj> mFamilyUserObjs = new ArrayList<>();

    /**
     * The current choice, compared by memberId while drawing rows. While it is null, the confirm
     * button returns nothing.
     */
    private FamilyUserObj mSelectFamilyUserObj = null;

    /**
     * 200 dp converted to pixels once, when the activity object is created.
     */
    public int mNoDataOrNetWH = UScreenUtil.dp2px(200);
    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_family_userselect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        view_jtb_familyUserSelectTitle.setTitle("人员选择");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Same member-list request as the list screen. The reply comes back through onSuccess or
        // onFailed.
        UNetRequest.getInstance().post(ClinicApi.apiListMember,
                new MBaseJavaParamsObj(),FamilyUserParseObj.class,false,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr,baseParseObj);
        // Only a member-list reply is handled here; other reply types are left to the base class.
        if (baseParseObj instanceof FamilyUserParseObj){
            FamilyUserParseObj userParseObj = (FamilyUserParseObj) baseParseObj;

            // Clearing first means a reload after adding a member replaces the rows instead of
            // appending duplicates.
            mFamilyUserObjs.clear();

            List<FamilyUserObj> familyUserObjs = userParseObj.getData();
            if (familyUserObjs != null && !familyUserObjs.isEmpty()){
                mFamilyUserObjs.addAll(familyUserObjs);
                // Preselects the first member with the MYSELF relation, and break stops at that
                // first match. If no member has that relation, mSelectFamilyUserObj keeps whatever
                // it held before the load.
                for (FamilyUserObj familyUserObj:mFamilyUserObjs){
                    if (FamilyRelationEnum.MYSELF.id == familyUserObj.relation){
                        mSelectFamilyUserObj = familyUserObj;
                        break;
                    }
                }
            }

            // The add label is set on every successful reply, and initFamilyUserSelectView then
            // shows or hides the right-hand area.
            view_jtb_familyUserSelectTitle.setRightTVContent("添加");
            initFamilyUserSelectView();
        }
    }

    /**
     * Rebuilds every row from mFamilyUserObjs and mSelectFamilyUserObj. Calling it again is how
     * the selection icons get refreshed.
     */
    private void initFamilyUserSelectView(){

        //每次显示列表之前先情理以前数据
        ll_familyUserSelectRootView.removeAllViews();
        if (mFamilyUserObjs == null || mFamilyUserObjs.isEmpty()){//无数据
            // In the empty state the confirm bar is hidden along with the list, so nothing can be
            // returned until a member exists.
            rl_selectOperate.setVisibility(View.INVISIBLE);
            ll_familyUserSelectRootView.setVisibility(View.INVISIBLE);
            //无网或无数据视图
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_jtb_familyUserSelectTitle.getRl_ljtb_right_layout().setVisibility(View.GONE);

            // The placeholder's add button starts the editor with request code 5001, so saving a
            // new member reloads this screen.
            view_mnndv_noNetOrData.initNoDataView(132.0F,R.mipmap.m_icon_no_data_list_of_1,
                    R.string.clinic_string_no_user,R.string.clinic_string_add_user,R.dimen.sp_13,
                    R.color.color_FFFFFF,R.drawable.m_shape_corners_24_solid_ff6d3d,
                    () -> {
                        Intent intent = new Intent(ClinicFamilyUserSelectActivity.this,ClinicFamilyUserEditActivity.class);
                        startActivityForResult(intent, 5001);
            });
        }else {
            // With data present, the add button, confirm bar and list are shown again, undoing an
            // earlier empty or failed state.
            view_jtb_familyUserSelectTitle.getRl_ljtb_right_layout().setVisibility(View.VISIBLE);
            rl_selectOperate.setVisibility(View.VISIBLE);
            ll_familyUserSelectRootView.setVisibility(View.VISIBLE);
            //无网或无数据视图
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            //遍历列表，生成Item
            for (int index = 0; index < mFamilyUserObjs.size(); index++) {

                FamilyUserObj familyUserObj = mFamilyUserObjs.get(index);
                //Item布局
                View inflate = View.inflate(this, R.layout.clinic_adapter_family_user_select, null);
                //图标
                ImageView iv_selectState = (ImageView) inflate.findViewById(R.id.iv_selectState);
                //成员昵称
                TextView tv_familyUserName = (TextView) inflate.findViewById(R.id.tv_familyUserName);
                //成员关系
                TextView tv_familyUserRelation = (TextView) inflate.findViewById(R.id.tv_familyUserRelation);

                // Unknown relation codes come back as "", and a null from the enum text is also
                // turned into "".
                String description = initRelationDes(familyUserObj.relation);
                if (TextUtils.isEmpty(description)){
                    description = "";
                }
                tv_familyUserRelation.setText(description);

                String name = "";
                if (!TextUtils.isEmpty(familyUserObj.username)){
                    name = familyUserObj.username;
                }
                tv_familyUserName.setText(name);

                // A row is lit only when its memberId equals the chosen one. TextUtils.equals
                // treats two null ids as equal, so null ids compare as a match.
                iv_selectState.setSelected(mSelectFamilyUserObj != null && TextUtils.equals(mSelectFamilyUserObj.memberId,familyUserObj.memberId));

                // The icon and member are passed in so the click handler can update both the
                // selection and the view.
                initFamilyUserSelectViewEvent(inflate,iv_selectState,familyUserObj);

                ll_familyUserSelectRootView.addView(inflate);
            }
        }
    }

    /**
     * Any failed request hides the list and the confirm bar, shows the no-network placeholder, and
     * removes the add button.
     */
    @Override
    public void onFailed(String apiUrl, String failObj) {
        super.onFailed(apiUrl, failObj);
        rl_selectOperate.setVisibility(View.INVISIBLE);
        ll_familyUserSelectRootView.setVisibility(View.INVISIBLE);
        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_jtb_familyUserSelectTitle.getRl_ljtb_right_layout().setVisibility(View.GONE);

        view_mnndv_noNetOrData.initNoDataView(132F,R.mipmap.m_icon_no_net_of_1,
                R.string.m_string_no_net_des);
    }

    /**
     * Compares the code against each FamilyRelationEnum id in order and returns the first match's
     * text, or "" when none matches.
     */
    private String initRelationDes(int relation) {
        String description = "";
        if (relation == FamilyRelationEnum.MYSELF.id){
            description = FamilyRelationEnum.MYSELF.des;
        }else if (relation == FamilyRelationEnum.FATHER.id){
            description = FamilyRelationEnum.FATHER.des;
        }else if (relation == FamilyRelationEnum.MOTHER.id){
            description = FamilyRelationEnum.MOTHER.des;
        }else if (relation == FamilyRelationEnum.HUSBAND.id){
            description = FamilyRelationEnum.HUSBAND.des;
        }else if (relation == FamilyRelationEnum.WIFE.id){
            description = FamilyRelationEnum.WIFE.des;
        }else if (relation == FamilyRelationEnum.SON.id){
            description = FamilyRelationEnum.SON.des;
        }else if (relation == FamilyRelationEnum.DAUGHTER.id){
            description = FamilyRelationEnum.DAUGHTER.des;
        }else if (relation == FamilyRelationEnum.OTHER.id){
            description = FamilyRelationEnum.OTHER.des;
        }else if (relation == FamilyRelationEnum.NOSET.id){
            description = FamilyRelationEnum.NOSET.des;
        }

        return description;
    }

    private void initFamilyUserSelectViewEvent(View inflate, ImageView iv_selectState, FamilyUserObj familyUserObj) {
        // The toggle on the tapped icon is immediately overridden by the full redraw. That redraw
        // lights exactly the row matching the new mSelectFamilyUserObj, so tapping an already
        // chosen row leaves it chosen.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //状态转化
                iv_selectState.setSelected(!iv_selectState.isSelected());
                //选择参与者赋值
                mSelectFamilyUserObj = familyUserObj;

                initFamilyUserSelectView();
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // The left button closes without a result. The right button opens the editor to add a
        // member, using the request code that onActivityResult reloads on.
        view_jtb_familyUserSelectTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                Intent intent = new Intent(ClinicFamilyUserSelectActivity.this,ClinicFamilyUserEditActivity.class);
                startActivityForResult(intent, 5001);
            }
        });

        // Confirms the current choice. It returns immediately when nothing is chosen, so the
        // caller never receives a null member.
        tv_selectOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未选择人员时不返回结果
                if (mSelectFamilyUserObj == null){
                    return;
                }
                // The whole member goes under "M_OBJ", and its memberId and username are also
                // copied under "curPatientId" and "name" for callers that only need those fields.
                Intent intent = new Intent();
                intent.putExtra("M_OBJ",mSelectFamilyUserObj);
                intent.putExtra("curPatientId",mSelectFamilyUserObj.memberId);
                intent.putExtra("name",mSelectFamilyUserObj.username);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the editor reloads the list, which lets a newly added member
        // appear in the choices.
        if (requestCode == 5001 && resultCode == RESULT_OK){
            initData(null);
        }
    }
}
