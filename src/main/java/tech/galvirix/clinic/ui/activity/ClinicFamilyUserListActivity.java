/*
 * Loads the family members from the member-list endpoint and shows each one as a row inflated into
 * a LinearLayout. When there is nothing to show, a no-data or no-network placeholder takes its
 * place. initData posts the request, and onSuccess or onFailed receives the reply. On success,
 * initFamilyUserView rebuilds every row and attaches long-press delete and tap-to-edit handlers
 * through initFamilyUserViewEvent. Adding or editing a member opens ClinicFamilyUserEditActivity
 * with request code 5001, and onActivityResult reloads the whole list from the server only when
 * that screen returns RESULT_OK.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.FamilyUserObj;
import tech.galvirix.clinic.bean.request.DeleteFamilyUserJavaParamsObj;
import tech.galvirix.clinic.bean.response.FamilyUserParseObj;
import tech.galvirix.clinic.enums.FamilyRelationEnum;
import tech.galvirix.clinic.ui.ClinicBaseActivity;

/**
 * 家庭关系列表
 */
public class ClinicFamilyUserListActivity extends ClinicBaseActivity {
    //标题栏
    private JniTopBar view_jtb_familyUserListTitle;
    //无网或无数据
    private MNoNetOrDataView view_mnndv_noNetOrData;
    //家庭关系根部视图
    private LinearLayout ll_familyUserListRoot;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_family_userlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        view_jtb_familyUserListTitle.setTitle("家庭关系");

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // The left button closes the screen. The right button opens the editor with no member
        // attached, so it acts as "add". It uses the shared request code 5001, which
        // onActivityResult watches to trigger a reload.
        view_jtb_familyUserListTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                Intent intent = new Intent(ClinicFamilyUserListActivity.this,ClinicFamilyUserEditActivity.class);
                startActivityForResult(intent, 5001);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Sends an empty base params object and asks for the reply to be parsed as
        // FamilyUserParseObj. Passing this activity as the callback routes the result back into
        // onSuccess or onFailed below.
        UNetRequest.getInstance().post(ClinicApi.apiListMember,
                new MBaseJavaParamsObj(),FamilyUserParseObj.class,false,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr,baseParseObj);
        // The delete request also reports to this activity, with a plain MBaseParseObj, so this
        // type check keeps a delete reply from rebuilding the list.
        if (baseParseObj instanceof FamilyUserParseObj){
            FamilyUserParseObj userParseObj = (FamilyUserParseObj) baseParseObj;
            List<FamilyUserObj> familyUserObjs = userParseObj.getData();
            // The "add" label is set only after a successful load. initFamilyUserView then decides
            // whether the right-hand area is visible at all.
            view_jtb_familyUserListTitle.setRightTVContent("添加");
            initFamilyUserView(familyUserObjs);
        }
    }

    /**
     * Rebuilds the list from scratch on every call, and treats a null list the same as an empty
     * one.
     */
    private void initFamilyUserView(List<FamilyUserObj> familyUserObjs){

        //每次显示列表之前先情理以前数据
        ll_familyUserListRoot.removeAllViews();
        // In the empty state the top-bar add button is hidden, because the placeholder offers its
        // own add button. The list is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (familyUserObjs == null || familyUserObjs.isEmpty()){//无数据
            //无网或无数据视图
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_jtb_familyUserListTitle.getRl_ljtb_right_layout().setVisibility(View.GONE);
            ll_familyUserListRoot.setVisibility(View.INVISIBLE);

            // The placeholder's button opens the editor with request code 5001, so adding the
            // first member reloads the list just like the top-bar button does.
            view_mnndv_noNetOrData.initNoDataView(132.0F,R.mipmap.m_icon_no_data_list_of_1,
                    R.string.clinic_string_no_user,R.string.clinic_string_add_user,R.dimen.sp_13,
                    R.color.color_FFFFFF,R.drawable.m_shape_corners_24_solid_ff6d3d,
                    new MNoNetOrDataView.EventListener() {
                @Override
                public void onEvent() {
                    Intent intent = new Intent(ClinicFamilyUserListActivity.this,ClinicFamilyUserEditActivity.class);
                    startActivityForResult(intent, 5001);
                }
            });
        }else {
            //无网或无数据视图
            view_mnndv_noNetOrData.setVisibility(View.GONE);
            view_jtb_familyUserListTitle.getRl_ljtb_right_layout().setVisibility(View.VISIBLE);
            ll_familyUserListRoot.setVisibility(View.VISIBLE);
            //遍历列表，生成Item
            for (int index = 0; index < familyUserObjs.size(); index++) {

                FamilyUserObj familyUserObj = familyUserObjs.get(index);
                //Item布局
                View inflate = View.inflate(this, R.layout.clinic_adapter_family_user, null);
                //成员昵称
                TextView tv_familyUserName = (TextView) inflate.findViewById(R.id.tv_familyUserName);
                //成员关系
                TextView tv_familyUserRelation = (TextView) inflate.findViewById(R.id.tv_familyUserRelation);

                // Turns the numeric relation code into its display text. A code that matches no
                // FamilyRelationEnum entry yields an empty string.
                String description = initRelationDes(familyUserObj.relation);
                // TextUtils.isEmpty also catches a null description from the enum, so the label
                // never receives null.
                if (TextUtils.isEmpty(description)){
                    description = "";
                }
                tv_familyUserRelation.setText(description);

                // A null or empty username shows as a blank name rather than the text "null".
                String name = "";
                if (!TextUtils.isEmpty(familyUserObj.username)){
                    name = familyUserObj.username;
                }
                tv_familyUserName.setText(name);

                // The handler captures the shared list as well as this row's member, so a delete
                // can remove the member from the very list that was rendered.
                initFamilyUserViewEvent(inflate,familyUserObjs,familyUserObj);

                ll_familyUserListRoot.addView(inflate);
            }
        }
    }

    /**
     * Runs for any failed request, a failed delete included. It does not check apiUrl, so every
     * failure swaps the list for the no-network placeholder and hides the add button.
     */
    @Override
    public void onFailed(String apiUrl, String failObj) {
        super.onFailed(apiUrl, failObj);

        view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
        view_jtb_familyUserListTitle.getRl_ljtb_right_layout().setVisibility(View.GONE);
        ll_familyUserListRoot.setVisibility(View.INVISIBLE);

        view_mnndv_noNetOrData.initNoDataView(132.0F,R.mipmap.m_icon_no_net_of_1,
                R.string.m_string_no_net_des);
    }

    /**
     * Compares the code against each enum id in turn and returns the first match's text. For
     * example, a code equal to FATHER.id returns FATHER.des; an unknown code falls through and
     * returns "".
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

    private void initFamilyUserViewEvent(View inflate, List<FamilyUserObj> familyUserObjs, FamilyUserObj familyUserObj) {
        // Members whose relation is MYSELF get no delete dialog. The listener always returns true,
        // consuming the long press, so the tap-to-edit listener does not also fire afterwards.
        inflate.setOnLongClickListener(v -> {
            if (familyUserObj.relation != FamilyRelationEnum.MYSELF.id){
                RemindDialogObj dialogObj = new RemindDialogObj();
                dialogObj.initContent("确认删除该成员？",R.color.color_2A2928,18.0F,true);
                // The left button ("确定", confirm) performs the delete. The right button ("取消",
                // cancel) has an empty handler, so it only dismisses.
                dialogObj.initLeftBtn("确定",R.color.color_777777,16.0F,false);
                dialogObj.initRightBtn("取消",R.color.color_FE5A00,16.0F,true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(dialogObj, new RemindDialogInter() {
                    // Removes the member from the list and its row from the layout right away,
                    // without waiting for the server. If that leaves the list empty, calling
                    // initFamilyUserView again switches to the no-data placeholder.
                    @Override
                    public void leftBtnEvent() {
                        //删除数据集
                        familyUserObjs.remove(familyUserObj);
                        //更新家庭成员列表视图
                        ll_familyUserListRoot.removeView(inflate);
                        if (familyUserObjs.isEmpty()){
                            initFamilyUserView(familyUserObjs);
                        }

                        // Deletes by memberId. The reply is parsed as plain MBaseParseObj, so
                        // onSuccess ignores it and the locally updated list stays as it is.
                        UNetRequest.getInstance().post(ClinicApi.apiMemberDelete,
                                new DeleteFamilyUserJavaParamsObj(familyUserObj.memberId),MBaseParseObj.class,false,ClinicFamilyUserListActivity.this);
                    }

                    @Override
                    public void rightBtnEvent() {

                    }
                });
            }
            return true;
        });

        // A tap opens the editor with this member under "M_OBJ", so the editor can show and change
        // that member's data.
        inflate.setOnClickListener(v -> {
            Intent intent = new Intent(this, ClinicFamilyUserEditActivity.class);
            intent.putExtra("M_OBJ", familyUserObj);
            startActivityForResult(intent, 5001);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from the server only when the editor reports RESULT_OK. A cancelled edit leaves
        // the current rows untouched.
        if (requestCode == 5001 && resultCode == RESULT_OK){
            initData(null);
        }
    }
}
