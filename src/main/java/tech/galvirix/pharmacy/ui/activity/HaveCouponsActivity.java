/*
 * Lets a seller grant a discount to the client whose id arrives in the "M_ID" extra. It loads that
 * client's coin balance, discount and coin rate, takes an order amount, and works out either a
 * coin deduction or a money discount, plus the amount left to collect. initData posts the info
 * request, and onSuccess dispatches on the reply type: it fills the fields, shows server-computed
 * counts, or opens the details screen. In coin mode the two text watchers compute the figures
 * locally and feed each other by rewriting the coin field; in money mode the server computes them.
 * Both watchers do nothing until the info reply has set a non-zero rate.
 */
package tech.galvirix.pharmacy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import java.text.DecimalFormat;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.CoponsContsObj;
import tech.galvirix.pharmacy.bean.otherObj.HaveCouponsObj;
import tech.galvirix.pharmacy.bean.otherObj.HaveCouponsUpDataObj;
import tech.galvirix.pharmacy.bean.requestObj.AddFriendRequestObjJava;
import tech.galvirix.pharmacy.bean.requestObj.CouponsContsRequestObjJava;
import tech.galvirix.pharmacy.bean.requestObj.HaveCouponsUpRequestobj;
import tech.galvirix.pharmacy.bean.requestObj.HaveInfoRequestObjJava;
import tech.galvirix.pharmacy.bean.responseObj.CoponsContsReponseObj;
import tech.galvirix.pharmacy.bean.responseObj.HaveCouponsResponseObj;
import tech.galvirix.pharmacy.bean.responseObj.HaveCouponsUpDataResponseObj;

/*
 * 优惠券相关逻辑
 *
 * */
public class HaveCouponsActivity extends MBaseActivity {

    private JniTopBar jtp_couponsTitle;
    /**
     * Filled from the info reply; the nickname and level are passed on to the details screen.
     */
    private String nickName, levelName, goldNumber;
    private EditText et_orderRecp;
    private EditText et_alluse;
    private TextView tv_nickName;
    private TextView tv_userLevel;
    private TextView tv_userGold;
    private TextView tv_discountHow;
    private TextView tv_goldYouHui;
    private TextView tv_cancel;
    private TextView tv_sure;
    private ImageView iv_couponsCheack;  //金币优惠选择
    private ImageView iv_couponsCheackMoney;  //钱优惠选择

    private RelativeLayout rl_extCoupons;  //金币优惠layout
    private TextView tv_discountMuch;  //钱优惠
    /**
     * Shows the amount still to collect after the discount, followed by 元.
     */
    private TextView tv_orderMoneyMuch;

    /**
     * Tapping it asks the server for a coin-mode count that uses the whole balance.
     */
    private TextView tv_allUse;

    /**
     * Client id from the "M_ID" extra; every request sent here carries it.
     */
    private String zingId;

    /**
     * Coins needed per yuan of discount, parsed from the info reply. It stays zero until then, and
     * both watchers return early while it is zero, so their divisions by it never run on zero.
     */
    private int mDiscountRate;
    /**
     * Coin count currently in the coin field, zero when that field is empty; in coin mode it is
     * submitted as the discountRate value.
     */
    private int mGold;
    /**
     * Order amount parsed from the amount field with its decimals kept; reset to zero when the
     * field is cleared.
     */
    private double money;
    private double realPay;  //实际支付
    private int youhuiJ;  //优惠金额

    /**
     * Discount value from the info reply; it is shown with a 折 suffix and submitted as
     * discountRate in money mode.
     */
    private String mDiscount;
    /**
     * Discount in yuan, as text, that gets submitted; both watchers and the count reply write it.
     */
    private String mDiscountPrice;
    /**
     * Decides whether amount edits are computed locally or by the server, and which labels the
     * count reply fills.
     */
    private String flag = "0"; //0 金币  1 钱
    /**
     * Order amount truncated to whole yuan, e.g. 12.8 becomes 12.
     */
    private int inputMoney;
    /**
     * Amount to collect, as text, that gets submitted.
     */
    private String mReceiveMoney;
    /**
     * Client's coin balance parsed from the info reply; it keeps its previous value if the text is
     * not a number.
     */
    private int mGoldNubber;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_have_coupons;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Read before requestData, which puts this id into the request.
        zingId = getIntent().getStringExtra("M_ID");
        requestData();

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jtp_couponsTitle.setTitle("领取优惠劵");
        // Numeric keyboard that also allows a decimal point.
        et_orderRecp.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Turns a leading "." into "0.". Once the text already holds a dot followed by two digits,
        // it drops further input, e.g. typing 5 into "12.34" is rejected; returning null keeps the
        // input as typed.
        et_orderRecp.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // The length includes the dot itself, so 3 means two digits after it.
                    int mLength = dest.toString().substring(index).length();
                    if (mLength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        et_orderRecp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ULog.INSTANCE.e("我输入了多少。。。。" + s.toString());
                String mionyString = s.toString();
                // Until the info reply sets the rate, typed amounts are ignored, so money and the
                // labels keep their earlier values.
                if (mDiscountRate == 0) {
                    return;
                }

                if (!TextUtils.isEmpty(mionyString)) {
                    money = Double.parseDouble(mionyString);
                    inputMoney = (int) money;
                    // Largest whole-yuan discount the balance allows, e.g. a balance of 350 at
                    // rate 100 gives 3.
                    int intCoin = mGoldNubber / mDiscountRate;

                    // Money mode leaves the arithmetic to the server, and the result arrives in
                    // onSuccess.
                    if (flag != null && flag.equals("1")) {
                        requestCount(money + "", "1", "");
                    } else {
                        // The amount covers the full coin discount, so the coin field gets the
                        // balance rounded down to a multiple of the rate. The amount to collect is
                        // money minus that discount, e.g. 10.5 with a discount of 3 gives 7.50.
                        if (money >= intCoin) {
                            int intCoinUse = (mGoldNubber / mDiscountRate) * mDiscountRate;
                            // This local realPay shadows the field of the same name, so the field
                            // is left as it was.
                            double realPay = money - intCoin;
                            if (realPay < 0) {
                                realPay = 0;
                            }
                            String realPayString = new DecimalFormat("0.00").format(realPay);
                            tv_orderMoneyMuch.setText(realPayString + "元");
                            // Writing the coin field runs the coin-field watcher, which sets the
                            // 可优惠 label, mDiscountPrice and mReceiveMoney from that coin count.
                            et_alluse.setText(intCoinUse + "");

                            mReceiveMoney = realPayString + "";

                        } else if (money < intCoin) {

                            // The amount is below what the balance covers, so coins pay only its
                            // whole-yuan part. For example, 2.5 at rate 100 puts 200 in the coin
                            // field, shows a 2 yuan discount and leaves 0.50 to collect. The coin
                            // watcher runs first on setText, and the lines after it then overwrite
                            // the label, mDiscountPrice and mReceiveMoney.
                            et_alluse.setText(inputMoney * mDiscountRate + "");
                            tv_goldYouHui.setText("可优惠" + inputMoney + "元");
                            double realPayHave = (money - inputMoney < 0) ? 0 : (money - inputMoney);
                            String realPayHaveString = new DecimalFormat("0.00").format(realPayHave);
                            tv_orderMoneyMuch.setText(realPayHaveString + "元");
                            mDiscountPrice = inputMoney + "";
                            mReceiveMoney = realPayHaveString + "";
                        }
                    }
                } else {
                    // Clearing the amount resets the figures to zero; emptying the coin field here
                    // runs its watcher, which only zeroes mGold.
                    money = 0;
                    inputMoney = 0;
                    et_alluse.setText("");
                    tv_goldYouHui.setText("可优惠" + inputMoney + "元");
                    tv_orderMoneyMuch.setText("0元");

                    mDiscountPrice = inputMoney + "";
                    mReceiveMoney = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable editS) {
                // Enlarges the amount text to 18sp and fake-bolds it while it is not empty,
                // returning to plain 16sp when empty.
                TextPaint paint = et_orderRecp.getPaint();
                if (editS.toString().length() > 0) {
                    et_orderRecp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    paint.setFakeBoldText(true);
                } else {
                    et_orderRecp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    paint.setFakeBoldText(false);
                }
                String orderM = editS.toString();

            }
        });

        et_alluse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String goldString = s.toString();

                // Same guard as the amount field; it also keeps the divisions below from running
                // with a zero rate.
                if (mDiscountRate == 0) {
                    return;
                }

                if (!TextUtils.isEmpty(goldString)) {
                    mGold = Integer.parseInt(goldString);
                    ULog.INSTANCE.e("我是输入的钱数" + inputMoney + money);

                    // Within the balance, the discount is the coin count divided by the rate,
                    // truncated, e.g. 250 coins at rate 100 give 2 yuan. It is recomputed only
                    // while the previous pass's discount is below the whole-yuan amount; otherwise
                    // the label and mDiscountPrice show the whole-yuan amount and youhuiJ keeps
                    // its earlier value.
                    if (mGold <= mGoldNubber) {
                        if (youhuiJ < inputMoney) {

                            youhuiJ = mGold / mDiscountRate;
                            tv_goldYouHui.setText("可优惠" + youhuiJ + "元");
                            mDiscountPrice = youhuiJ + "";
                        } else {

                            tv_goldYouHui.setText("可优惠" + inputMoney + "元");
                            mDiscountPrice = inputMoney + "";
                        }

                    } else {
                        // Over the balance, the count is clamped to the largest multiple of the
                        // rate the balance covers, e.g. 500 typed with a balance of 350 at rate
                        // 100 becomes 300. Rewriting the field re-enters this watcher with the
                        // clamped value, and the cursor then moves to the end.
                        youhuiJ = mGoldNubber / mDiscountRate;
                        int gold = youhuiJ * mDiscountRate;
                        et_alluse.setText(gold + "");
                        et_alluse.setSelection(String.valueOf(gold).length());
                        tv_goldYouHui.setText("可优惠" + youhuiJ + "元");
                        mDiscountPrice = youhuiJ + "";
                    }

                    // The amount to collect is the order amount minus youhuiJ, floored at zero and
                    // shown with two decimals; with no amount entered it is 0.
                    if (money > 0) {
                        realPay = money - youhuiJ;

                        if (realPay < 0) {
                            realPay = 0;
                        }
                        String realPayS = new DecimalFormat("0.00").format(realPay);
                        tv_orderMoneyMuch.setText(realPayS + "元");
                        mReceiveMoney = realPayS;
                    } else {
                        tv_orderMoneyMuch.setText("0元");
                        mReceiveMoney = "0";
                    }

                } else {
                    // Clearing the coin field only zeroes mGold; the labels and mReceiveMoney keep
                    // their last values.
                    mGold = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same size and bold switching as the amount field, but 22sp when filled.
                TextPaint paint = et_alluse.getPaint();
                if (s.toString().length() > 0) {
                    et_alluse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    paint.setFakeBoldText(true);
                } else {
                    et_alluse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    paint.setFakeBoldText(false);
                }

            }
        });

        // The activity's own onClick handles all five of these taps.
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        iv_couponsCheack.setOnClickListener(this);
        iv_couponsCheackMoney.setOnClickListener(this);
        tv_allUse.setOnClickListener(this);

    }

    /**
     * Loads the client's nickname, level, coin balance, discount and rate; the first branch of
     * onSuccess handles the reply.
     */
    private void requestData() {
        HaveInfoRequestObjJava req = new HaveInfoRequestObjJava();
        req.clientUserId = zingId;
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_DISCOUNT, req, HaveCouponsResponseObj.class, false, this);
    }

    /**
     * Posts a friend request for the same client; the last branch of onSuccess handles its string
     * reply.
     */
    private void addFriendRequestData() {
        AddFriendRequestObjJava addFriendRequestObjJava = new AddFriendRequestObjJava();
        addFriendRequestObjJava.friendId = zingId;
        UNetRequest.getInstance().post(ShopManageApi.GORLD_ADD_FRIEND, addFriendRequestObjJava, StringParseObj.class, false, this);
    }


    /**
     * Asks the server to compute the discount for an amount. upType "0" means coins, with upGold
     * as the coin count, and "1" means money, with upGold empty; onSuccess fills the labels from
     * the reply.
     */
    private void requestCount(String upMoney, String upType, String upGold) {
        CouponsContsRequestObjJava couponsContsRequestObjJava = new CouponsContsRequestObjJava();
        couponsContsRequestObjJava.amountReceivable = upMoney;
        couponsContsRequestObjJava.discountType = upType;
        couponsContsRequestObjJava.goldNumber = upGold;
        couponsContsRequestObjJava.clientUserId = zingId;
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_COUNT, couponsContsRequestObjJava, CoponsContsReponseObj.class, false, this);
    }


    /**
     * Submits the grant. discountRate carries the discount value in money mode but the coin count
     * in coin mode, and mDiscountPrice and mReceiveMoney stay null until a watcher or count reply
     * has set them.
     */
    private void requestUpData() {
        HaveCouponsUpRequestobj haveCouponsUpRequestobj = new HaveCouponsUpRequestobj();
        haveCouponsUpRequestobj.clientUserId = zingId;
        haveCouponsUpRequestobj.discountType = flag;
        haveCouponsUpRequestobj.amountReceivable = money + "";
        if (flag.equals("1")) {
            haveCouponsUpRequestobj.discountRate = mDiscount;
        } else {
            haveCouponsUpRequestobj.discountRate = mGold + "";
        }
        haveCouponsUpRequestobj.discountPrice = mDiscountPrice;
        haveCouponsUpRequestobj.receiveMoney = mReceiveMoney;
        UNetRequest.getInstance().post(ShopManageApi.SELLER_MANAGE_UP_DATA, haveCouponsUpRequestobj, HaveCouponsUpDataResponseObj.class, false, this);
    }


    @Override
    protected void onSuccess(String msg, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(msg, baseParseObj);
        // Info reply: stores the balance, discount and rate and fills the header labels.
        if (baseParseObj instanceof HaveCouponsResponseObj) {
            HaveCouponsResponseObj response = (HaveCouponsResponseObj) baseParseObj;
            HaveCouponsObj data = response.getData();
            if (data != null) {
                goldNumber = data.goldNumber;
                if (!TextUtils.isEmpty(goldNumber)) {
                    try {
                        // A non-numeric balance is only logged, leaving mGoldNubber at its
                        // previous value.
                        mGoldNubber = Integer.parseInt(goldNumber);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                mDiscount = data.discount;
                nickName = data.nickName;
                levelName = data.levelName;
                tv_nickName.setText(nickName);
                tv_userLevel.setText(levelName);
                tv_userGold.setText(goldNumber);
                tv_discountHow.setText(mDiscount + "折");

                String discountRate = data.discountRate;
                if (!TextUtils.isEmpty(discountRate)) {
                    // From here on the text watchers stop returning early.
                    mDiscountRate = Integer.parseInt(discountRate);
                }
            }

        } else if (baseParseObj instanceof CoponsContsReponseObj) {
            // Count reply: money mode shows the discount under the money option. Coin mode writes
            // the returned coin count into the coin field, which runs its watcher and may
            // recompute mDiscountPrice and mReceiveMoney after the values taken here.
            CoponsContsReponseObj response = (CoponsContsReponseObj) baseParseObj;
            CoponsContsObj data = response.getData();
            if (data != null) {
                mDiscountPrice = data.discountPrice;
                String goldYouHui = data.goldNumber;
                mReceiveMoney = data.receiveMoney;
                if (flag.equals("1")) {
                    tv_discountMuch.setText("可优惠" + mDiscountPrice + "元");
                } else {
                    tv_goldYouHui.setText("可优惠" + mDiscountPrice + "元");
                    et_alluse.setText(goldYouHui);
                    et_alluse.setSelection(goldYouHui.length());
                }

                tv_orderMoneyMuch.setText(mReceiveMoney + "元");
            }

        } else if (baseParseObj instanceof HaveCouponsUpDataResponseObj) {
            // Submit reply: opens the details screen with the returned data, nickname and level
            // under "M_OBJ", "NICK_NAME" and "LAVE_NAME", then closes this screen.
            HaveCouponsUpDataResponseObj response = (HaveCouponsUpDataResponseObj) baseParseObj;
            HaveCouponsUpDataObj data = response.getData();
            if (data != null) {
                Intent intent = new Intent(HaveCouponsActivity.this, CouponsDeatilsActivity.class);
                intent.putExtra("M_OBJ", data);
                intent.putExtra("NICK_NAME", nickName);
                intent.putExtra("LAVE_NAME", levelName);

                if (!TextUtils.isEmpty(money + "")) {
                    startActivity(intent);
                    finish();
                }
            }

        } else if (baseParseObj instanceof StringParseObj) {
            StringParseObj response = (StringParseObj) baseParseObj;
            String data = response.getData();
            // A "0" reply is logged as an existing friendship; anything else, null included, is
            // logged as success.
            if (data != null && TextUtils.equals(data, "0")) {
                ULog.INSTANCE.e("好友关系已存在");
            } else {
                ULog.INSTANCE.e("添加好友成功");
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_sure) {
            // The amount field's text, not money, decides whether the tap submits.
            String orderM = et_orderRecp.getText().toString();

            if (!TextUtils.isEmpty(orderM)) {
                // Submitted before the rounding below, so the request carries the figures as they
                // stood at the tap.
                requestUpData();
                // the amount field accepts decimals, so parse it as a double
                int couponMoney = (int) Double.parseDouble(orderM);
                ULog.INSTANCE.e("我拿到的是多少？===" + couponMoney);
                // Round the whole-yuan amount down to a multiple of the rate, e.g. 350 at rate 100
                // becomes 300. The result is used as the coin input, which the coin-field watcher
                // caps at the balance.
                if (mDiscountRate != 0 && couponMoney % mDiscountRate != 0) {
                    couponMoney = couponMoney - couponMoney % mDiscountRate;
                    et_alluse.setText(couponMoney + "");
                    et_alluse.setSelection(String.valueOf(couponMoney).length());
                }
            }

        } else if (v.getId() == R.id.iv_couponsCheack) {
            // Coin option: asks the server for a count that uses the whole balance, marks this
            // option selected and shows the coin block. flag is set after the request is posted,
            // and onSuccess reads it when the reply is handled.
            requestCount(money + "", "0", mGoldNubber + "");
            iv_couponsCheack.setImageResource(R.mipmap.icon_xuanze);
            iv_couponsCheackMoney.setImageResource(R.mipmap.icon_xuanze_kong);
            rl_extCoupons.setVisibility(View.VISIBLE);

            flag = "0";
        } else if (v.getId() == R.id.iv_couponsCheackMoney) {
            // Money option: shows the money discount label, hides the coin block and has the
            // server compute the money discount.
            tv_discountMuch.setVisibility(View.VISIBLE);
            iv_couponsCheack.setImageResource(R.mipmap.icon_xuanze_kong);
            iv_couponsCheackMoney.setImageResource(R.mipmap.icon_xuanze);
            rl_extCoupons.setVisibility(View.GONE);

            requestCount(money + "", "1", "");

            flag = "1";

        } else if (v.getId() == R.id.tv_allUse) {

            // Spends the whole balance in coin mode and leaves flag unchanged.
            requestCount(money + "", "0", mGoldNubber + "");
        }

    }


}
