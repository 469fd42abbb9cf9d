/*
 * Collects a new employee's name and account and posts them, with the shop id from the "M_ID"
 * extra, to the seller-add endpoint. Both text fields report to afterTextChanged, which re-reads
 * the trimmed values, recomputes isClickAble, sets the submit view's state and bolds each
 * non-empty field. Tapping submit while either field is empty shows a toast and sends nothing. On
 * success the fields are cleared and the activity finishes with RESULT_OK and "M_DES" set to
 * "refresh", which EmployeeManageActivity checks before it reloads its list.
 */
package tech.galvirix.pharmacy.ui.activity.employeemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.requestObj.EmployeeAddRequestObjJava;

/**
 * 向店铺添加营业员界面
 */

public class EmployeeAddActivity extends MBaseActivity implements TextWatcher {
    private JniTopBar v_employeeManageTitle;
    private EditText et_employee_name;
    private EditText et_employee_account;
    private TextView tv_shopAddEmployee;
    private String employeeName;
    private String employeeAccount;
    private String shopId;
    /**
     * True only when both trimmed fields are non-empty; it is written only in initCommitView.
     */
    private boolean isClickAble = false;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_employee_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Run once before any typing, so the submit view's starting state matches the fields'
        // contents.
        initCommitView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Sent as is with the request; it is null if the caller gave no "M_ID" extra.
        shopId = getIntent().getStringExtra("M_ID");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        et_employee_name.addTextChangedListener(this);
        et_employee_account.addTextChangedListener(this);
        v_employeeManageTitle.setTitle("新增营业员");
        v_employeeManageTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
                clearView();
            }

            @Override
            public void rightOnClick() {

            }
        });
        tv_shopAddEmployee.setOnClickListener(v -> {
            // setOnClickListener makes a view clickable again, which undoes the
            // setClickable(false) applied in initView, so the flag is checked again here.
            if (isClickAble)
                addShopEmployee();
            else
                UToastUtil.showToastShort("内容不能为空");
        });
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(url, baseParseObj);
        // Only the add request is sent from this screen, so any success here means the employee
        // was added.
        clearView();
        Intent mIntent = new Intent();
        mIntent.putExtra("M_DES","refresh");
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void clearView() {
        et_employee_name.setText("");
        et_employee_account.setText("");
    }

    private void addShopEmployee() {
        EmployeeAddRequestObjJava employeeAddRequestObjJava = new EmployeeAddRequestObjJava();
        employeeAddRequestObjJava.shopId = shopId;
        employeeAddRequestObjJava.name = employeeName;
        employeeAddRequestObjJava.account = employeeAccount;
        // The false flag skips the progress display; the reply comes back through onSuccess or
        // onFailed on this activity.
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_ADD, employeeAddRequestObjJava, MBaseParseObj.class, false, this);
    }


    @Override
    public void afterTextChanged(Editable s) {
        initCommitView();
    }

    private void initCommitView() {
        // Trimming makes whitespace-only input count as empty: a name of "  " keeps submit
        // disabled, and " Li " is sent as "Li".
        employeeName = et_employee_name.getText().toString().trim();
        employeeAccount = et_employee_account.getText().toString().trim();
        isClickAble = !TextUtils.isEmpty(employeeName) && !TextUtils.isEmpty(employeeAccount);
        tv_shopAddEmployee.setClickable(isClickAble);
        tv_shopAddEmployee.setSelected(isClickAble);
        TextPaint nameTextPaint = et_employee_name.getPaint();
        TextPaint accountTextPaint = et_employee_account.getPaint();
        if (!TextUtils.isEmpty(employeeName))
            nameTextPaint.setFakeBoldText(true);
        else
            nameTextPaint.setFakeBoldText(false);
        if (!TextUtils.isEmpty(employeeAccount))
            accountTextPaint.setFakeBoldText(true);
        else
            accountTextPaint.setFakeBoldText(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
