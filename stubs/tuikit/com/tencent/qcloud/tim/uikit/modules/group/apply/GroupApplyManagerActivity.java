/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.group.apply;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** The join requests of the group in extra "groupInfo": each with 同意 / 拒绝. */
public class GroupApplyManagerActivity extends Activity {
    private final GroupInfoProvider provider = new GroupInfoProvider();
    private final List<GroupApplyInfo> applies = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout title = new TitleBarLayout(this);
        title.setTitle("入群申请", ITitleBarLayout.POSITION.MIDDLE);
        root.addView(title);
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        Object info = getIntent().getSerializableExtra("groupInfo");
        if (!(info instanceof GroupInfo)) {
            finish();
            return;
        }
        provider.loadGroupInfo((GroupInfo) info);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return applies.size();
            }

            @Override
            public GroupApplyInfo getItem(int position) {
                return applies.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getItem(position));
            }
        };
        list.setAdapter(adapter);
        provider.loadGroupApplies(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                applies.clear();
                for (Object o : (List<?>) data) {
                    applies.add((GroupApplyInfo) o);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private View row(final GroupApplyInfo item) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        TextView who = new TextView(this);
        String nick = item.getGroupApplication().getFromUserNickName();
        String reason = item.getGroupApplication().getRequestMsg();
        who.setText((TextUtils.isEmpty(nick) ? item.getFromUser() : nick) + (TextUtils.isEmpty(reason) ? "" : "\n" + reason));
        row.addView(who, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (item.getStatus() == GroupApplyInfo.UNHANDLED) {
            Button accept = new Button(this);
            accept.setText("同意");
            Button refuse = new Button(this);
            refuse.setText("拒绝");
            IUIKitCallBack done = new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastShortMessage(errMsg);
                }
            };
            accept.setOnClickListener(v -> provider.acceptApply(item, done));
            refuse.setOnClickListener(v -> provider.refuseApply(item, done));
            row.addView(accept);
            row.addView(refuse);
        } else {
            TextView state = new TextView(this);
            state.setTextColor(Color.GRAY);
            state.setText(item.getStatus() == GroupApplyInfo.APPLIED ? "已同意" : "已拒绝");
            row.addView(state);
        }
        return row;
    }
}
