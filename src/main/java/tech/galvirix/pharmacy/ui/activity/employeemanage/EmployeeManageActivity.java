/*
 * Shows the shop's employees page by page and handles adding, deleting and handing over the admin
 * role. Every request is posted with this activity as the callback. onSuccess treats an
 * EmployeeManageResponseObj as list data and any other reply as the result of an action, using
 * codeType to choose what follows. Handler messages from the popup and the adapter set the static
 * mType and start actions, and the adapter is re-notified after each mType change so rows redraw.
 * The pageNo and totalPage values from each list reply decide whether pull-up paging stays enabled
 * and whether the empty view shows.
 */
package tech.galvirix.pharmacy.ui.activity.employeemanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.EmployObj;
import tech.galvirix.pharmacy.bean.requestObj.EmployeeDeleteRequestObjJava;
import tech.galvirix.pharmacy.bean.requestObj.EmployeeManageJavaParamsObjJava;
import tech.galvirix.pharmacy.bean.requestObj.EmployeeTransferRequestObjJava;
import tech.galvirix.pharmacy.bean.responseObj.EmployeeManageResponseObj;
import tech.galvirix.pharmacy.ui.adapter.EmployeeManageAdapter;
import tech.galvirix.pharmacy.ui.view.EmployeePopWindow;
import tech.galvirix.pharmacy.ui.view.NoDatNoNetView;

/**
 * 营业员管理列表
 */

public class EmployeeManageActivity extends MBaseActivity {
    private JniTopBar v_employeeManageTitle;
    private PullToRefreshListView lv_cfy_employeeList;
    private NoDatNoNetView v_employeeListNoData;
    EmployeeManageAdapter adapter;
    /**
     * Static, so it outlives this activity; every exit and action path resets it to 0 before
     * moving on.
     */
    public static int mType;
    /**
     * Holds the page number the server last reported, not the page last requested.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    /**
     * 0 means no action yet, 1 a delete and 2 a transfer; onSuccess reads it to decide what a
     * non-list reply does.
     */
    private int codeType = 0;
    /**
     * Shared by reference with the adapter, so it is changed in place and then notified rather
     * than replaced.
     */
    private ArrayList<EmployObj> dataList = new ArrayList<>();
    /**
     * Keeps the row from the last delete or transfer message so the dialog callback can read its
     * userId later.
     */
    private EmployObj employObj;
    private String shopId;
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shop_employee_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new EmployeeManageAdapter(dataList, this, mHandler);
        lv_cfy_employeeList.setAdapter(adapter);
        // Starts with both directions enabled; initRefreshMode narrows this after the first reply.
        lv_cfy_employeeList.setMode(PullToRefreshBase.Mode.BOTH);
        lv_cfy_employeeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_employeeListNoData.goneView();
                // Pull-down always asks for page 1, and onSuccess treats a page-1 reply as a full
                // replacement.
                getShopEmployeeList(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With pageNo 2 and totalPage 3 this requests page 3; at pageNo 3 there is nothing
                // more to load, so the spinner is just dismissed after 1000 ms.
                if (pageNo < totalPage) {
                    getShopEmployeeList(pageNo + 1, false);
                } else {
                    lv_cfy_employeeList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_cfy_employeeList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Makes the list visible again in case the empty view hid it; initData also runs again
        // from the retry button and after an add.
        lv_cfy_employeeList.setVisibility(View.VISIBLE);
        shopId = getIntent().getStringExtra("M_ID");
        getShopEmployeeList(1, false);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_employeeManageTitle.setTitle("营业员管理");
        v_employeeManageTitle.setRightBtnImage(R.mipmap.icon_employee_more);
        v_employeeManageTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                mType=0;
                adapter.notifyDataSetChanged();
                finish();
            }

            @Override
            public void rightOnClick() {
                mType=0;
                adapter.notifyDataSetChanged();
                EmployeePopWindow employeePopWindow = new EmployeePopWindow(EmployeeManageActivity.this, mHandler);
                employeePopWindow.showPopupWindow(v_employeeManageTitle);
            }
        });
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(url, baseParseObj);
        // Stops the spinner for every reply, list or not.
        lv_cfy_employeeList.onRefreshComplete();
        if (baseParseObj instanceof EmployeeManageResponseObj) {
            MPagingDataObj<EmployObj> employObjMPagingDataObj = ((EmployeeManageResponseObj) baseParseObj).getData();
            if (employObjMPagingDataObj != null) {
                pageNo = employObjMPagingDataObj.getCurrent();
                totalPage = employObjMPagingDataObj.getPages();
                // A first-page reply replaces the rows and scrolls to the top. For example,
                // current 1 clears and refills the list, while current 2 appends to it.
                if (pageNo < 2) {
                    dataList.clear();
                    dataList.addAll(employObjMPagingDataObj.getRecords());
                    adapter.notifyDataSetChanged();
                    lv_cfy_employeeList.getRefreshableView().setSelection(0);
                } else {
                    dataList.addAll(employObjMPagingDataObj.getRecords());
                    adapter.notifyDataSetChanged();
                }
                initRefreshMode();
            }
            // Also runs when the paging data is null, and then relies on the previous pageNo and
            // dataList.
            initNoDataOrNoNetView(true);
        } else {
            // A reply that is not list data comes from a delete or a transfer; after a delete the
            // list is reloaded from page 1.
            if (codeType == 1) {
                getShopEmployeeList(1, false);
            }else {
                // After a transfer, which the dialog says gives up this user's admin role, every
                // activity tracked by MTempActivityUtil is closed along with this one.
                MTempActivityUtil.Companion.getInstance().finishAllActivity();
                finish();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes: 10 opens the add screen, 11 and 12 switch the list mode, 110 deletes the row in
        // msg.obj, 111 asks for confirmation before a transfer.
        switch (msg.what) {
            case 10:
                mType=0;
                adapter.notifyDataSetChanged();
                Intent addEmployeeIntent = new Intent(EmployeeManageActivity.this, EmployeeAddActivity.class);
                addEmployeeIntent.putExtra("M_ID", shopId);
                // Request code 10001 is the one onActivityResult checks to trigger a reload.
                startActivityForResult(addEmployeeIntent, 10001);
                break;
            case 11:
                mType=11;
                adapter.notifyDataSetChanged();
                break;
            case 12:
                mType=12;
                adapter.notifyDataSetChanged();
                break;
            case 110:
                // msg.obj must be an EmployObj for codes 110 and 111, or this cast throws.
                employObj = (EmployObj) msg.obj;
                codeType = 1;
                getShopEmployeeDelete(employObj.id);
                mType=0;
                adapter.notifyDataSetChanged();
                break;
            case 111:
                employObj = (EmployObj) msg.obj;
                // Builds the dialog title from the chosen employee's name.
                String content = String.format(Locale.CHINA, "确认选择%s成为新管理员?", employObj.name);
                RemindDialogObj remindDialogObj = new RemindDialogObj();
                remindDialogObj.initTitle(content, R.color.color_2A2928, 18.f, true);
                remindDialogObj.initContent("您将自动放弃该店铺管理员身份", R.color.color_777777, 14, false);
                // The left button confirms and the right button cancels; rightBtnEvent is empty,
                // so cancelling sends nothing.
                remindDialogObj.initLeftBtn("确认", R.color.color_777777, 16, false);
                remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        // Reads the field when the button is tapped, so it uses whichever row the
                        // last 110 or 111 message stored.
                        getShopEmployeeTransfer(employObj.userId);
                        codeType = 2;
                        mType = 0;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void rightBtnEvent() {
                    }
                });
                break;
        }
    }

    private void initRefreshMode() {
        lv_cfy_employeeList.setVisibility(View.VISIBLE);
        // Pull-up is turned off on the last page or when page 1 came back empty. For example,
        // pageNo 1 with totalPage 1 allows pull-down only, while pageNo 1 with totalPage 3 allows
        // both.
        if (totalPage <= pageNo || (pageNo < 2 && dataList.size() == 0)) {
            lv_cfy_employeeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            lv_cfy_employeeList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * True means a reply arrived and shows the empty state with an add shortcut if there are no
     * rows; false shows the no-network view with a retry button.
     */
    private void initNoDataOrNoNetView(boolean dataOrNet) {
        if (dataOrNet) {
            if (pageNo < 2 && dataList.size() == 0) {
                lv_cfy_employeeList.setVisibility(View.GONE);
                v_employeeListNoData.initNoDataView(R.mipmap.m_icon_no_data_info_of_3, "您尚未添加营业员", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent addEmployeeIntent = new Intent(EmployeeManageActivity.this, EmployeeAddActivity.class);
                        addEmployeeIntent.putExtra("M_ID", shopId);
                        startActivityForResult(addEmployeeIntent, 10001);
                    }
                });
            } else {
                v_employeeListNoData.goneView();
            }
        } else {
            lv_cfy_employeeList.setVisibility(View.GONE);
            v_employeeListNoData.initNoNetView(R.mipmap.m_icon_no_net_of_3, "网络不给力，请重新加载", "重新加载", 0, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v_employeeListNoData.goneView();
                    // Retrying reloads page 1; the bundle argument is not read beyond the base
                    // call.
                    initData(null);
                }
            });
        }
    }


    @Override
    public void onFailed(String url, String failedStr) {
        super.onFailed(url, failedStr);
        lv_cfy_employeeList.onRefreshComplete();
        // If nothing has loaded yet, the whole list is replaced by the no-network view; otherwise
        // the existing rows stay and only the refresh mode is restored.
        if (pageNo < 2 && dataList.size() == 0) {
            lv_cfy_employeeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initNoDataOrNoNetView(false);
        } else {
            if (totalPage <= pageNo) {
                lv_cfy_employeeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                lv_cfy_employeeList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }


    private void getShopEmployeeList(int pageNo, boolean showProgress) {
        // The pageNo parameter shadows the field, and the field changes only when the reply
        // arrives.
        EmployeeManageJavaParamsObjJava employeeManageJavaParamsObjJava = new EmployeeManageJavaParamsObjJava(pageNo);
        employeeManageJavaParamsObjJava.shopId = shopId;
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_LIST, employeeManageJavaParamsObjJava, EmployeeManageResponseObj.class, showProgress, this);
    }

    private void getShopEmployeeTransfer(String userId) {
        EmployeeTransferRequestObjJava employeeTransferRequestObjJava = new EmployeeTransferRequestObjJava();
        employeeTransferRequestObjJava.newUserId = userId;
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_TRANSFER, employeeTransferRequestObjJava, MBaseParseObj.class, false, this);
    }

    private void getShopEmployeeDelete(String id) {
        EmployeeDeleteRequestObjJava employeeDeleteRequestObjJava = new EmployeeDeleteRequestObjJava();
        ArrayList<String> idIntegers = new ArrayList<>();
        idIntegers.add(id);
        // The server gets a JSON array string holding this single id.
        employeeDeleteRequestObjJava.idsJson = UJsonUtil.parseObj2Json(idIntegers);
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_DELERE, employeeDeleteRequestObjJava, MBaseParseObj.class, false, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            // EmployeeAddActivity sets "M_DES" only after a successful add, and a successful add
            // leads to a reload from page 1.
            if (data.getStringExtra("M_DES") != null)
                initData(null);
        }
    }
}
