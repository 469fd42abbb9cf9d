/*
 * Binds employee records to rows of the employee-management list and reports row actions to a
 * Handler. lpgetView fills in avatar, name, position and formatted phone. It then sets click
 * listeners that send the bound employee to the handler as a Message, with what 110 for delete and
 * 111 for transfer. Which of the two controls is visible depends on the static
 * EmployeeManageActivity.mType, read at each bind, and on whether the employee's position equals
 * the administrator label.
 */
package tech.galvirix.pharmacy.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.botulib.util.MOtherUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.EmployObj;
import tech.galvirix.pharmacy.ui.activity.employeemanage.EmployeeManageActivity;

public class EmployeeManageAdapter extends LKBaseAdapter<EmployObj> {

    /**
     * Receives the delete and transfer messages; the receiver reads the EmployObj from obj and
     * tells the two actions apart by what.
     */
    private Handler mHandler;

    public EmployeeManageAdapter(ArrayList<EmployObj> objList, Activity activity, Handler handler) {
        super(objList, activity);
        mHandler = handler;

    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.shop_employee_manage_item, null);
        }

        // Final so both click listeners capture this bind's employee; the listeners are reset on
        // every bind, so a recycled row reports its current item.
        final EmployObj employObj = mObjList.get(position);
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);

        // Read from a static field on every bind, so rows bound after it changes use the new mode.
        int mType = EmployeeManageActivity.mType;
        //头像
        UImage.getInstance().load(mActivity, employObj.largeImg,
                R.mipmap.default_user_avatar,
                viewHolder.lkc_headImg);

        //员工姓名
        viewHolder.tv_employee_name.setText(employObj.name);

        //员工类型
        viewHolder.tv_employee_type.setText(employObj.position);

        //员工号码
        String account = employObj.account;
        // An empty account is written as an empty string so a recycled row does not keep the
        // previous number.
        if (!TextUtils.isEmpty(account)) {
            viewHolder.tv_employee_tel.setText(MOtherUtil.Companion.getInstance().initMobile(account));
        } else {
            viewHolder.tv_employee_tel.setText("");
        }

        //删除员工
        viewHolder.iv_delete_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // obtainMessage takes a message from the pool with this handler as its target.
                Message deleteMessage = mHandler.obtainMessage();
                deleteMessage.obj = employObj;
                // 110 marks a delete request; 111 below marks a transfer.
                deleteMessage.what = 110;
                mHandler.sendMessage(deleteMessage);
            }
        });

        //转让管理
        viewHolder.tv_transfer_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message transferMessage = mHandler.obtainMessage();
                transferMessage.obj = employObj;
                transferMessage.what = 111;
                mHandler.sendMessage(transferMessage);
            }
        });

        // Each handled mode sets both controls' visibility, because a recycled row keeps whatever
        // the previous bind set; a value other than 0, 11 or 12 changes neither control.
        if (mType == 0) {
            //仅仅查看
            viewHolder.iv_delete_employee.setVisibility(View.GONE);
            viewHolder.tv_transfer_manage.setVisibility(View.GONE);
        } else if (mType == 11) {
            //删除雇员，管理员不能删除
            if (TextUtils.equals("管理员", employObj.position)) {
                viewHolder.iv_delete_employee.setVisibility(View.GONE);
            } else {
                viewHolder.iv_delete_employee.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_transfer_manage.setVisibility(View.GONE);

        } else if (mType == 12) {
            //管理员不能转让
            if (TextUtils.equals("管理员", employObj.position)) {
                viewHolder.tv_transfer_manage.setVisibility(View.GONE);
            } else {
                viewHolder.tv_transfer_manage.setVisibility(View.VISIBLE);
            }
            //转让时隐藏删除
            viewHolder.iv_delete_employee.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the six row views in the view tag so the lookups happen once per inflated row.
     */
    static class ViewHolder {
        private UImageView lkc_headImg;
        private ImageView iv_delete_employee;
        private TextView tv_transfer_manage;
        private TextView tv_employee_name;
        private TextView tv_employee_tel;
        private TextView tv_employee_type;

        private ViewHolder(View convertView) {
            lkc_headImg = (UImageView) convertView.findViewById(R.id.lkc_headImg);
            iv_delete_employee = (ImageView) convertView.findViewById(R.id.iv_delete_employee);
            tv_transfer_manage = (TextView) convertView.findViewById(R.id.tv_transfer_manage);
            tv_employee_name = (TextView) convertView.findViewById(R.id.tv_employee_name);
            tv_employee_tel = (TextView) convertView.findViewById(R.id.tv_employee_tel);
            tv_employee_type = (TextView) convertView.findViewById(R.id.tv_employee_type);
        }

        /**
         * Creates and tags a holder only when the view has none yet.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
