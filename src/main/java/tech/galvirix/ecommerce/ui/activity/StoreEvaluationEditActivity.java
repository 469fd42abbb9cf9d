/*
 * Lets the user rate and review the shop order passed in the "M_OBJ" extra, with one to five
 * stars, an anonymity toggle, text and optional pictures. initView builds the request object from
 * the order's shop id and id, and taps on stars or the toggle write into it. Submitting checks the
 * text and score, then either uploads the pictures first or posts the comment straight away. In
 * the upload path, onSuccess receives the picture URLs, stores them in the request, and then posts
 * the comment. A comment reply with non-empty data returns RESULT_OK with the order id and the
 * reply code, then closes the screen.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.api.MApi;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MFileUploadParamsObj;
import tech.galvirix.botulib.bean.MPicObj;
import tech.galvirix.botulib.bean.MPicParseObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.EcommerceOrderObj;
import tech.galvirix.ecommerce.bean.request.EditEvaluationRequestObjJava;
import tech.galvirix.ecommerce.ui.view.EvaluationImageSelectView;

/**
 * 评价编辑
 */
public class StoreEvaluationEditActivity extends ECommerceBaseActivity {

    private EcommerceOrderObj mEcommerceOrderObj;

    private JniTopBar v_commentOrderTitle;

    private ImageView iv_commentShopPicture;
    private TextView tv_commentShopName;
    private TextView tv_commentCreateDate;
    private EditText et_commentContent;
    private LinearLayout ll_anonymityState;
    private ImageView iv_anonymityState;
    private ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
    private EvaluationImageSelectView v_imageSelectView;

    /**
     * The stars are added in order from iv_star1 to iv_star5, so star n is held at index n - 1;
     * initStarViewState depends on this order.
     */
    private List<ImageView> mStarsView = new ArrayList<>();
    /**
     * This stays null when no order extra was passed; star taps then store no score, and
     * submitting does nothing.
     */
    private EditEvaluationRequestObjJava mEditEvaluationRequestObj;
    private LinearLayout v_commintSuccess;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_order_evaluation_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        v_commentOrderTitle.setTitle("评价");
        v_commentOrderTitle.setRightTVContent("提交");
        v_commentOrderTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        v_commentOrderTitle.setRightTVColor(getResources().getColor(R.color.color_FF6A00));
        v_commentOrderTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                pushComment();
            }
        });

        // The order is read before initStarViewState(5) runs, so that call can already store the
        // default score in the request.
        mEcommerceOrderObj = (EcommerceOrderObj) getIntent().getSerializableExtra("M_OBJ");
        if (mEcommerceOrderObj != null) {
            UImage.getInstance().load(this, mEcommerceOrderObj.shopPicture, R.mipmap.icon_default_5_4, iv_commentShopPicture);
            tv_commentShopName.setText(mEcommerceOrderObj.shopName);
            tv_commentCreateDate.setText(mEcommerceOrderObj.createDate);

            mEditEvaluationRequestObj = new EditEvaluationRequestObjJava(mEcommerceOrderObj.shopId, mEcommerceOrderObj.id);
            // pictures starts as an empty string, so a comment posted without uploads sends an
            // empty picture list.
            mEditEvaluationRequestObj.pictures = "";
        }

        mStarsView.add(iv_star1);
        mStarsView.add(iv_star2);
        mStarsView.add(iv_star3);
        mStarsView.add(iv_star4);
        mStarsView.add(iv_star5);

        // The screen opens with all five stars selected and a score of "5".
        initStarViewState(5);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        ll_anonymityState.setOnClickListener(this);
        iv_star1.setOnClickListener(this);
        iv_star2.setOnClickListener(this);
        iv_star3.setOnClickListener(this);
        iv_star4.setOnClickListener(this);
        iv_star5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == ll_anonymityState) {
            iv_anonymityState.setSelected(!iv_anonymityState.isSelected());
            // status is written only when the toggle is tapped, as "select" or "unselected" to
            // match the icon's new selected state.
            mEditEvaluationRequestObj.status = iv_anonymityState.isSelected() ? "select" : "unselected";
        } else if (v == iv_star1) {
            initStarViewState(1);
        } else if (v == iv_star2) {
            initStarViewState(2);
        } else if (v == iv_star3) {
            initStarViewState(3);
        } else if (v == iv_star4) {
            initStarViewState(4);
        } else if (v == iv_star5) {
            initStarViewState(5);
        }
    }

    /**
     * state is the number of stars chosen. For example, 3 selects stars 1 to 3, clears 4 and 5,
     * and stores the score "3".
     */
    private void initStarViewState(int state) {
        if (mEditEvaluationRequestObj != null) {
            mEditEvaluationRequestObj.score = String.valueOf(state);
        }

        for (int i = 1; i <= mStarsView.size(); i++) {
            mStarsView.get(i - 1).setSelected(i <= state);
        }
    }

    private void pushComment() {
        if (mEditEvaluationRequestObj != null) {

            // The text is trimmed before the check, so text made only of spaces counts as empty
            // and blocks sending.
            mEditEvaluationRequestObj.content = et_commentContent.getText().toString().trim();
            if (TextUtils.isEmpty(mEditEvaluationRequestObj.content)) {
                UToastUtil.showToastShort("请您输入对于商家的服务态度的评价");
                return;
            }

            // Because initStarViewState(5) runs during setup, the score is already set whenever
            // the request object exists.
            if (TextUtils.isEmpty(mEditEvaluationRequestObj.score)) {
                UToastUtil.showToastShort("请您选择服务满意度");
                return;
            }

            // 上传图片
            List<String> picList = v_imageSelectView.getSelectedImageUrl();
            // 根据图片状态来处理此上传逻辑
            if (picList != null && !picList.isEmpty()) {
                // The comment is not sent here; onSuccess sends it after the upload reply has
                // filled in the pictures.
                UKtNetRequest.Companion.getInstance().uploadFile(MApi.INSTANCE.getApiPicBatchUpload(), new MFileUploadParamsObj(picList), MPicParseObj.class, true, this);
            } else {
                UNetRequest.getInstance().post(ECommerceApi.SHOP_OFFLINE_ORDERS_ADDCOMMENT, mEditEvaluationRequestObj, StringParseObj.class, true, this);
            }
        }
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> parseObj) {
        super.onSuccess(jsonStr, parseObj);

        if (parseObj instanceof StringParseObj) {
            StringParseObj stringParseObj = ((StringParseObj) parseObj);
            // Non-empty reply data counts as success; empty data only shows a failure toast and
            // keeps the screen open.
            if (!TextUtils.isEmpty(stringParseObj.getData())) {
                v_commintSuccess.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                if (mEcommerceOrderObj != null) {
                    intent.putExtra("M_ID", mEcommerceOrderObj.id);
                    intent.putExtra("M_DES", stringParseObj.getCode());
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                UToastUtil.showToastShort("发布失败");
            }
        } else if (parseObj instanceof MPicParseObj) {
            List<MPicObj> mAllPic = ((MPicParseObj) parseObj).getData();

            // Each picture's max URL is followed by a comma, so two pictures with URLs a and b
            // give "a,b,", with a trailing comma.
            StringBuffer buffer = new StringBuffer();
            if (mAllPic != null && !mAllPic.isEmpty()) {
                for (MPicObj picObj : mAllPic) {
                    String picResUrl = picObj.getMaxUrl();
                    buffer.append(picResUrl + ",");
                }
            }

            mEditEvaluationRequestObj.pictures = buffer.toString();
            // The comment is sent only after the picture URLs are stored, so the pictures are
            // included in it.
            UNetRequest.getInstance().post(ECommerceApi.SHOP_OFFLINE_ORDERS_ADDCOMMENT, mEditEvaluationRequestObj, StringParseObj.class, true, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded so the image selection view can receive the images chosen on
        // screens it started.
        v_imageSelectView.onActivityResult(requestCode, resultCode, data);
    }
}
