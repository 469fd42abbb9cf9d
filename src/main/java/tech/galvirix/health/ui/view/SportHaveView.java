/*
 * Shows a list of sport projects inside a card. Once there are more than three entries, a toggle
 * expands or collapses the list. The host calls setmActivity so that row taps have an activity and
 * callback. It then calls requestData, whose response type is the one initDataChat accepts.
 * initDataChat copies the items into sportHaveList and rebuilds the rows through addSportView. A
 * toggle tap flips mOperateState and rebuilds the rows from the same list without a new request. A
 * row tap opens ModifySportDataDialog for that item, and initDataChat hands every other response
 * object to that dialog.
 */
package tech.galvirix.health.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.SportHaveObj;
import tech.galvirix.health.bean.request.SportHaveRequestObjJava;
import tech.galvirix.health.bean.response.SportHaveResopnseObj;

public class SportHaveView extends RelativeLayout {
    private Context mContext;
    private Activity mActivity;
    private ImageView iv_sportOperateTag;
    private LinearLayout ll_sportOperateTag,ll_sportRootView;
    private TextView tv_sportOperateTag;
    private UNetInter uNetInter;
    /**
     * Holds this view's own copy of the latest response items. initDataChat empties and refills
     * it, and addSportView reads it on every rebuild, including toggle rebuilds.
     */
    private ArrayList<SportHaveObj> sportHaveList = new ArrayList<>();
    /**
     * true means expanded, with all rows and the collapse label; false means collapsed, with the
     * first three rows and the expand label. It starts false and is not reset when new data
     * arrives.
     */
    private  boolean mOperateState = false;
   private CardView cv_sportRecord;

    public SportHaveView(Context context) {
        this(context, null);
    }

    public SportHaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportHaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView(){
       @SuppressLint("InflateParams")
       View view = View.inflate(mContext, R.layout.view_have_sport,null);
       cv_sportRecord = view.findViewById(R.id.cv_sportRecord);
       ll_sportRootView = view.findViewById(R.id.ll_sportRootView);
       ll_sportOperateTag =view.findViewById(R.id.ll_sportOperateTag);
       tv_sportOperateTag = view.findViewById(R.id.tv_sportOperateTag);
       iv_sportOperateTag = view.findViewById(R.id.iv_sportOperateTag);
       // Starts collapsed, so the first build after data arrives shows at most three rows.
       initOperateViewState(false);

       ll_sportOperateTag.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               // The state is flipped before the rebuild because addSportView picks how many rows
               // to build from mOperateState.
               initOperateViewState(!mOperateState);
               addSportView();
           }
       });

        // The layout was inflated without a parent, so it joins this view only here.
        addView(view);
    }


    /**
     * Does nothing when uNetInter is null. The request date is the current time in milliseconds,
     * and the body is parsed as SportHaveResopnseObj and delivered to uNetInter.
     */
    public void requestData(final UNetInter uNetInter){
        if(uNetInter != null){
            SportHaveRequestObjJava param = new SportHaveRequestObjJava();
            param.date = System.currentTimeMillis();
            UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_HAVE_PROJECTS,param, SportHaveResopnseObj.class,false,uNetInter);
        }
    }


    /**
     * Keeps the flag, the label text and the icon in step, so change the state through this method
     * rather than by setting mOperateState alone.
     */
    private void initOperateViewState(boolean state){
        mOperateState = state;
        tv_sportOperateTag.setText(mOperateState? "收起":"展开");
        iv_sportOperateTag.setImageResource(mOperateState? R.mipmap.icon_shouqi:R.mipmap.icon_zhangkai);
    }
   /**
    * The activity and callback stored here are what row taps pass to ModifySportDataDialog. Until
    * this runs, taps pass null for both.
    */
   public void setmActivity(Activity activity, UNetInter uNetInter){
        this.mActivity = activity;
       this.uNetInter = uNetInter;
   }


    /**
     * Builds every row from scratch on each call. With more than three items the toggle is shown:
     * collapsed builds the first three rows and expanded builds all of them. With three or fewer
     * items the toggle is hidden and all items are built. For example, five items give three rows
     * collapsed and five rows expanded, while three items give three rows and no toggle. Each row
     * shows projectName, the picture with icon_default_1_1 as its default, and energyVo.
     */
    private void addSportView() {
        // Clearing first keeps rows from piling up across toggles and refreshes.
        ll_sportRootView.removeAllViews();
        if(sportHaveList.size() > 3){
            ULog.INSTANCE.e("=======大于3====");
            ll_sportOperateTag.setVisibility(View.VISIBLE);
                if(!mOperateState){
                    // Indices 0 to 2 always exist here because this branch requires more than
                    // three items.
                    for (int i = 0; i < 3; i++) {
                        @SuppressLint("InflateParams")
                        View view = View.inflate(mContext, R.layout.vitem_add_sport_project,null);
                        LinearLayout ll_sportItem = view.findViewById(R.id.ll_sportItem);
                        UImageView iv_sportImg = view.findViewById(R.id.iv_sportImg);
                        TextView tv_sportName = view.findViewById(R.id.tv_sportName);
                        TextView tv_sportValue = view.findViewById(R.id.tv_sportValue);

                        tv_sportName.setText(sportHaveList.get(i).projectName);
                        UImage.getInstance().load(mContext,sportHaveList.get(i).picture,R.mipmap.icon_default_1_1,iv_sportImg);
                        tv_sportValue.setText(sportHaveList.get(i).energyVo);
                        ll_sportRootView.addView(view);

                        // Captured afresh in each iteration, so each row's listener opens the
                        // dialog for its own item. The other two loops follow the same pattern.
                        final SportHaveObj sportHaveObj = sportHaveList.get(i);
                        ll_sportItem.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ModifySportDataDialog.getInstance().showDialog(mActivity,sportHaveObj,uNetInter);
                            }
                        });
                    }
                }else {
                    // Expanded: every item gets a row, built the same way as in the collapsed
                    // loop.
                    for (int i = 0; i < sportHaveList.size(); i++) {
                        @SuppressLint("InflateParams")
                        View view = View.inflate(mContext, R.layout.vitem_add_sport_project,null);
                        LinearLayout ll_sportItem = view.findViewById(R.id.ll_sportItem);
                        UImageView iv_sportImg = view.findViewById(R.id.iv_sportImg);
                        TextView tv_sportName = view.findViewById(R.id.tv_sportName);
                        TextView tv_sportValue = view.findViewById(R.id.tv_sportValue);

                        tv_sportName.setText(sportHaveList.get(i).projectName);
                        UImage.getInstance().load(mContext,sportHaveList.get(i).picture,R.mipmap.icon_default_1_1,iv_sportImg);
                        tv_sportValue.setText(sportHaveList.get(i).energyVo);
                        ll_sportRootView.addView(view);

                        final SportHaveObj sportHaveObj = sportHaveList.get(i);
                        ll_sportItem.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ModifySportDataDialog.getInstance().showDialog(mActivity,sportHaveObj,uNetInter);
                            }
                        });
                    }
                }
        }else {
            // Three or fewer items need no toggle, and all of them get a row whatever
            // mOperateState holds.
            ll_sportOperateTag.setVisibility(View.GONE);

            for (int i = 0; i < sportHaveList.size(); i++) {
                @SuppressLint("InflateParams")
                View view = View.inflate(mContext, R.layout.vitem_add_sport_project,null);
                LinearLayout ll_sportItem = view.findViewById(R.id.ll_sportItem);
                UImageView iv_sportImg = view.findViewById(R.id.iv_sportImg);
                TextView tv_sportName = view.findViewById(R.id.tv_sportName);
                TextView tv_sportValue = view.findViewById(R.id.tv_sportValue);

                tv_sportName.setText(sportHaveList.get(i).projectName);
                UImage.getInstance().load(mContext,sportHaveList.get(i).picture,R.mipmap.icon_default_1_1,iv_sportImg);
                tv_sportValue.setText(sportHaveList.get(i).energyVo);
                ll_sportRootView.addView(view);

                final SportHaveObj sportHaveObj = sportHaveList.get(i);
                ll_sportItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModifySportDataDialog.getInstance().showDialog(mActivity,sportHaveObj,uNetInter);
                    }
                });
            }
        }
    }

    public void initDataChat(MBaseParseObj<?> obj){
        if(obj instanceof SportHaveResopnseObj){
            SportHaveResopnseObj sportHaveResopnseObj = (SportHaveResopnseObj) obj;
            // This local shadows the field, so the field is reached only through this.
            ArrayList<SportHaveObj> sportHaveList = sportHaveResopnseObj.getData();
            // The list is cleared before the emptiness check, so a null or empty response leaves
            // no old items for a later rebuild.
            this.sportHaveList.clear();
            // A null or empty list hides the whole card and does not rebuild the rows.
            if(sportHaveList != null && sportHaveList.size() > 0){
                cv_sportRecord.setVisibility(View.VISIBLE);
                ULog.INSTANCE.e("=======添加成功=========");
                this.sportHaveList.addAll(sportHaveList);
                addSportView();
            }else {
                cv_sportRecord.setVisibility(View.GONE);
            }
        }else {
             // Any MBaseParseObj that is not a SportHaveResopnseObj goes unchecked to the dialog's
             // initViewData.
             ModifySportDataDialog.getInstance().initViewData(obj);
        }
    }
}
