/*
 * Shows a greeting, a poster image and a list of today's reminders that rotates every 3 seconds.
 * The host calls requestTodayRemind first. It stores the activity and the Handler and, for a
 * logged-in user, sends the GET whose result the host passes to initViewData. initViewData uses
 * that Handler, so it must come after requestTodayRemind. The rotation Runnable reposts itself on
 * the shared Handler while isRuning is true, and onDestroy clears the flag to end the chain.
 */
package tech.galvirix.health.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UScreenUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.TodayRemindObj;
import tech.galvirix.health.bean.response.TodayRemindResponseObj;
import tech.galvirix.health.ui.activity.TodayRemindActivity;

/**
 * des:温馨提示
 *
 */
public class HealthyRemindView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private View loading_healthyRemind;
    private ImageView iv_remindHaibao;
    /**
     * 问候语，早上好：
     */
    private TextView tv_remindTTTime;
    private TextView tv_remindTTDes;
    private TextSwitcher ts_todayRemindDes;
    private ImageView iv_remindTTAvatar;
    private LinearLayout ll_todayRemind;
    private Handler mHandler;
    private TodayRemindObj mTodayRemindObj;
    /**
     * 是否运行中
     */
    private boolean isRuning = false;
    /**
     * Index into remind_list of the reminder currently shown; reset to 0 whenever new data
     * arrives.
     */
    private int mRemindIndex = 0;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            ULog.INSTANCE.eT("HealthyRemindView", isRuning + "===run===mHandler==" + mHandler + "===mRunnable==" + mRunnable);
            if (isRuning) {
                // Pre-increments and then wraps: with 3 reminders and index 2, ++ gives 3 and 3 %
                // 3 = 0, so the list loops back to its first entry.
                mRemindIndex = ++mRemindIndex % mTodayRemindObj.remind_list.size();
                ts_todayRemindDes.setText(mTodayRemindObj.remind_list.get(mRemindIndex));
                // Reposting from inside run keeps one 3-second chain alive until isRuning turns
                // false.
                mHandler.postDelayed(mRunnable, 3000);
            }
        }
    };

    public HealthyRemindView(Context context) {
        this(context, null);
    }

    public HealthyRemindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthyRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }

    /**
     * 初始化布局,按屏幕宽度设置海报图片的宽高
     */
    private void initView() {
        View rootView = View.inflate(mContext, R.layout.view_healthy_remind, null);
        loading_healthyRemind = rootView.findViewById(R.id.loading_healthyRemind);
        iv_remindTTAvatar = rootView.findViewById(R.id.iv_remindTTAvatar);
        tv_remindTTTime = rootView.findViewById(R.id.tv_remindTTTime);
        tv_remindTTDes = rootView.findViewById(R.id.tv_remindTTDes);
        ll_todayRemind = rootView.findViewById(R.id.ll_todayRemind);
        ts_todayRemindDes = rootView.findViewById(R.id.ts_todayRemindDes);
        iv_remindHaibao = rootView.findViewById(R.id.iv_remindHaibao);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_remindHaibao.getLayoutParams();
        // The poster spans the screen width minus 32dp of margins.
        layoutParams.width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32);
        // Keeps the 1376:400 image ratio using integer division; a 1048px width gives
        // 400*1048/1376 = 304px.
        layoutParams.height = 400 * layoutParams.width / 1376;//设置图片的真实宽高,仅仅是适配

        // The loading placeholder takes the poster's height so the layout does not jump when it is
        // hidden.
        loading_healthyRemind.getLayoutParams().height = layoutParams.height;
        iv_remindHaibao.setOnClickListener(this);

        ll_todayRemind.setOnClickListener(this);
        iv_remindHaibao.setImageResource(R.mipmap.icon_healthy_haibao);
        //设置轮播文本的显示样式
        ts_todayRemindDes.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mContext);
                textView.setTextColor(getResources().getColor(R.color.color_7A7676));
                textView.setTextSize(14);
                return textView;
            }
        });
        addView(rootView);
    }

    /**
     * 手动附上数据
     *
     * @param baseResponseObj
     */
    public void initViewData(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof TodayRemindResponseObj) {
            mTodayRemindObj = ((TodayRemindResponseObj) baseResponseObj).getData();
            // Drops any pending tick before restarting; without this, a second response would
            // start a second chain and double the rotation speed.
            mHandler.removeCallbacks(mRunnable);
            mRemindIndex = 0;
            // With no reminders the row is hidden and no rotation is scheduled.
            if (null == mTodayRemindObj || null == mTodayRemindObj.remind_list || mTodayRemindObj.remind_list.isEmpty()) {
                ll_todayRemind.setVisibility(GONE);
            } else {
                ll_todayRemind.setVisibility(VISIBLE);
                // Shows the first reminder at once; the first Runnable tick 3 seconds later moves
                // to index 1.
                ts_todayRemindDes.setText(mTodayRemindObj.remind_list.get(0));
                isRuning = true;
                mHandler.postDelayed(mRunnable, 3000);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_remindHaibao) {
            BtHealthyDialogView.getInstance().showStartFormulateView(mActivity);
        } else if (v.getId() == R.id.ll_todayRemind) {
            Intent intent = new Intent(mContext, TodayRemindActivity.class);
            // Passes whatever reminder object is current, which is null if no response has arrived
            // yet.
            intent.putExtra("M_OBJ", mTodayRemindObj);
            mContext.startActivity(intent);
        }


    }

    /**
     * 创建问候语
     */
    public void initCurrentTimeGreetings() {
        String currentTimeGreetings = BusinessComponentOperate.getInstance().getCurrentTimeGreetings();
        ULog.INSTANCE.e("-----------" + currentTimeGreetings);
        tv_remindTTTime.setText(currentTimeGreetings);
    }

    /**
     * 请求今日提醒列表
     *
     * @param activity
     */
    public void requestTodayRemind(Activity activity, Handler handler, UNetInter netInter) {
        mActivity = activity;
        mHandler = handler;
        // Without a user id the poster is always shown and no request is made.
        if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
            iv_remindHaibao.setVisibility(VISIBLE);
            loading_healthyRemind.setVisibility(GONE);
        } else {
            // For a logged-in user the poster is shown only while getUserInfoPerfectState is
            // false.
            iv_remindHaibao.setVisibility(MUserManager.Companion.getInstance().getUserInfoPerfectState() ? GONE : VISIBLE);
            loading_healthyRemind.setVisibility(GONE);
            MBaseJavaParamsObj javaParamsObj = new MBaseJavaParamsObj();
            // The response goes to netInter, not to this view; the host must forward it to
            // initViewData.
            UNetRequest.getInstance().get(BtHealthyApi.API_HEALTHLOG_REMINDPUSH, javaParamsObj, TodayRemindResponseObj.class, false, netInter);
        }
    }

    /**
     * 销毁时停止提醒轮播
     */
    public void onDestroy() {
        // Only clears the flag; an already-posted tick still runs once, sees false and does not
        // repost.
        isRuning = false;
    }
}
