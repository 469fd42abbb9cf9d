/*
 * Renders the prescription records list with the same row recycling as the consultation list: a
 * ViewHolder cached in each inflated row's tag, and its fields rebound on every lpgetView call.
 * Each row shows the prescription number, the first diagnosis, the chosen pharmacy, the creation
 * time and a status icon picked from the status code. A tap on the row opens the prescription
 * detail screen with recipeId under "M_ID".
 */
package tech.galvirix.mine.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.PrescriptionListBean;

/**
 * @类说明 :处方记录
 */

public class PrescriptionListKtAdapter extends LKBaseAdapter<PrescriptionListBean> {
    private Context mContext;
    public LayoutInflater mInflater;

    public PrescriptionListKtAdapter(Activity activity, ArrayList<PrescriptionListBean> objList) {
        super(activity, objList);
        mContext = activity;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Child views of one prescription row, found once at inflate time and reused through the
     * view's tag.
     */
    private static class ViewHolder {
        private TextView tv_ptNO;
        private TextView tv_diseaseName;//初步诊断
        private TextView tv_ptPharmacy;//购药门店
        private TextView tv_ptDate;//开具时间
        private ImageView iv_ptState;//处方状态
        private LinearLayout ll_ptView;
    }

    @Override
    protected View lpgetView(final int position, View convertView, final ViewGroup parent) {
        final PrescriptionListBean obj = mObjList.get(position);
        ViewHolder holder;
        // A new row is inflated only when the list has no recycled view to hand over.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_prescription_item, null);
            holder = new ViewHolder();
            holder.tv_ptNO = convertView.findViewById(R.id.tv_ptNO);
            holder.tv_diseaseName = convertView.findViewById(R.id.tv_diseaseName);
            holder.tv_ptPharmacy = convertView.findViewById(R.id.tv_ptPharmacy);
            holder.tv_ptDate = convertView.findViewById(R.id.tv_ptDate);
            holder.iv_ptState = convertView.findViewById(R.id.iv_ptState);
            holder.ll_ptView = convertView.findViewById(R.id.ll_ptView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_ptNO.setText(obj.recipeOddNumbers);
        holder.tv_diseaseName.setText(String.format(Locale.CHINA, "初步诊断：%s", obj.firstDiagnose));
        // An empty or null drugstoreName is replaced by the not-yet-chosen text, so the pharmacy
        // line never shows just its prefix.
        String drugstoreName = TextUtils.isEmpty(obj.drugstoreName) ? "还未选择门店" : obj.drugstoreName;
        holder.tv_ptPharmacy.setText(String.format(Locale.CHINA, "购药门店：%s", drugstoreName));
        String formatTime = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", obj.createDate);
        holder.tv_ptDate.setText(formatTime);
        // Status codes "1" to "4" each map to their own icon, and any other value, null included,
        // falls to icon_pt_btg. Every branch sets an icon, so a recycled row never keeps the
        // previous item's state.
        if (TextUtils.equals(obj.status, "1")) {
            holder.iv_ptState.setImageResource(R.mipmap.icon_pt_dsh);
        } else if (TextUtils.equals(obj.status, "2")) {
            holder.iv_ptState.setImageResource(R.mipmap.icon_pt_ytg);
        } else if (TextUtils.equals(obj.status, "3")) {
            holder.iv_ptState.setImageResource(R.mipmap.icon_pt_yqx);
        } else if (TextUtils.equals(obj.status, "4")) {
            holder.iv_ptState.setImageResource(R.mipmap.icon_pt_ysx);
        } else {
            holder.iv_ptState.setImageResource(R.mipmap.icon_pt_btg);
        }
        // Rebinds the row click on every bind so it opens the current bean's prescription.
        initEvent(holder, obj);
        return convertView;
    }

    private void initEvent(final ViewHolder viewHolder, final PrescriptionListBean obj) {
        // recipeId is passed under "M_ID" as it is, the same key the consultation list uses to
        // open this detail screen.
        viewHolder.ll_ptView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("M_ID",obj.recipeId);
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.mine.ui.activity.PrescriptionDetailActivity", mContext);
        });
    }
}
