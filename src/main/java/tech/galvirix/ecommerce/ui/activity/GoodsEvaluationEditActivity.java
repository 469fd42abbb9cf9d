/*
 * Edits and submits a review of one ordered goods item passed in the intent, covering text, a star
 * rating, an anonymity toggle and the first three images chosen in EvaluationImageSelectView at
 * most. The request object is built in initView only when both the item and the order number are
 * present. Every later step writes into it or is skipped when it is null. On submit, any images
 * are uploaded first and the returned pic is copied into the request before it is posted; without
 * images the request is posted directly. The status response opens GoodsEvaluationResultActivity
 * with the outcome, and an OK result from it, under request code 1001, closes this screen.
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
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.OrderInfoObj;
import tech.galvirix.ecommerce.bean.StatusObj;
import tech.galvirix.ecommerce.bean.request.ECommerceFileUploadRequestObj;
import tech.galvirix.ecommerce.bean.request.GoodsEvaluationRequestObjJava;
import tech.galvirix.ecommerce.bean.response.ECommerceFileUploadResponseObj;
import tech.galvirix.ecommerce.bean.response.StatusResponseObj;
import tech.galvirix.ecommerce.ui.view.EvaluationImageSelectView;

/**
 * 商品评价页面
 */
public class GoodsEvaluationEditActivity extends ECommerceBaseActivity {
    private JniTopBar v_commentGoodsTitle;
    private ImageView iv_commentGoodsPicture;
    private TextView tv_commentGoodsName;
    private EditText et_commentContent;
    /**
     * Holds the five star views in order, so list index i-1 is star i.
     */
    private List<ImageView> mStarsView = new ArrayList<>();

    private ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
    private EvaluationImageSelectView v_imageSelectView;
    private ImageView iv_goodsAnonymityState;
    private LinearLayout ll_goodsAnonymityState;
    private TextView tv_commentCreateDate;

    //待提交对象
    private GoodsEvaluationRequestObjJava mGoodsEvaluationRequestObj;
    //订单商品对象
    private OrderInfoObj.InformationBean mOrderGoodsObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_goods_evaluation_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_commentGoodsTitle.setTitle("评价");
        v_commentGoodsTitle.setRightTVContent("提交");
        v_commentGoodsTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        v_commentGoodsTitle.setRightTVColor(getResources().getColor(R.color.color_FF6A00));
        v_commentGoodsTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                GoodsEvaluationEditActivity.this.finish();
            }

            @Override
            public void rightOnClick() {
                pushComment();
            }
        });

        // The item, order number and order time all come from the caller. If the item or the order
        // number is missing, the header stays blank and mGoodsEvaluationRequestObj stays null,
        // which makes submit do nothing.
        mOrderGoodsObj = (OrderInfoObj.InformationBean) getIntent().getSerializableExtra("M_OBJ");
        String order_number = getIntent().getStringExtra("M_ID");
        String orderTime = getIntent().getStringExtra("M_DES");
        if (mOrderGoodsObj != null && !TextUtils.isEmpty(order_number)) {
            //初始化商品
            UImage.getInstance().load(this, BusinessComponentOperate.getInstance().initImageUrl( mOrderGoodsObj.pic), R.mipmap.icon_default_5_4, iv_commentGoodsPicture);
            tv_commentGoodsName.setText(mOrderGoodsObj.name);
            tv_commentCreateDate.setText(TextUtils.isEmpty(orderTime) ? "" : orderTime);
            //请求初始化
            mGoodsEvaluationRequestObj = new GoodsEvaluationRequestObjJava(order_number, mOrderGoodsObj.goods_id, mOrderGoodsObj.product_id);
        }

        //初始化服务满意度星级
        mStarsView.add(iv_star1);
        mStarsView.add(iv_star2);
        mStarsView.add(iv_star3);
        mStarsView.add(iv_star4);
        mStarsView.add(iv_star5);
        // Defaults the rating to five stars. The list must be filled first, because the loop walks
        // its size, and the request is created just above so goods_point gets set.
        initStarViewState(5);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The activity itself is the click listener, and onClick tells the views apart by
        // identity.
        ll_goodsAnonymityState.setOnClickListener(this);
        iv_star1.setOnClickListener(this);
        iv_star2.setOnClickListener(this);
        iv_star3.setOnClickListener(this);
        iv_star4.setOnClickListener(this);
        iv_star5.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ll_goodsAnonymityState) {
            //匿名
            iv_goodsAnonymityState.setSelected(!iv_goodsAnonymityState.isSelected());
            // The selected state of the icon is the source of truth. The request flag is written
            // as "1" for anonymous and "0" otherwise, and only when the request exists.
            if (mGoodsEvaluationRequestObj != null) {
                mGoodsEvaluationRequestObj.author_is_hide = iv_goodsAnonymityState.isSelected() ? "1" : "0";
            }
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
     * Selects stars 1 through index and clears the rest. It stores the rating as a five-slot array
     * string whose first slot is 0 and whose other four repeat index; for example, index 3 gives
     * [0,3,3,3,3].
     */
    private void initStarViewState(int index) {


        if (mGoodsEvaluationRequestObj != null) {
            mGoodsEvaluationRequestObj.goods_point = String.format(Locale.CHINA, "[0,%d,%d,%d,%d]", index, index, index, index);
        }
        for (int i = 1; i <= mStarsView.size(); i++) {
            mStarsView.get(i - 1).setSelected(i <= index);
        }
    }

    //提交评论
    private void pushComment() {
        // Without a request object, which means the intent data was missing, pressing submit does
        // nothing.
        if (mGoodsEvaluationRequestObj != null) {

            // Surrounding whitespace is trimmed, so text made only of spaces counts as empty.
            mGoodsEvaluationRequestObj.comment = et_commentContent.getText().toString().trim();

            // Each check shows a toast and returns early, so nothing is sent.
            if (TextUtils.isEmpty(mGoodsEvaluationRequestObj.comment)) {
                UToastUtil.showToastShort("宝贝满足你的期待吗?说说你的使用心得吧!");
                return;
            }
            if (TextUtils.isEmpty(mGoodsEvaluationRequestObj.goods_point)) {
                UToastUtil.showToastShort("请您选择服务满意度");
                return;
            }

            //检测图片列表,有图片就先往服务器上传图片，
            List<String> imageUrlLongs = v_imageSelectView.getSelectedImageUrl();
            // The upload constructor is chosen by the number of paths: one, two, or the first
            // three when there are three or more.
            if (imageUrlLongs != null && !imageUrlLongs.isEmpty()) {
                ECommerceFileUploadRequestObj obj;
                if (imageUrlLongs.size() == 1) {
                    obj = new ECommerceFileUploadRequestObj(imageUrlLongs.get(0));
                } else if (imageUrlLongs.size() == 2) {
                    obj = new ECommerceFileUploadRequestObj(imageUrlLongs.get(0), imageUrlLongs.get(1));
                } else {
                    obj = new ECommerceFileUploadRequestObj(imageUrlLongs.get(0), imageUrlLongs.get(1), imageUrlLongs.get(2));
                }


                ULog.INSTANCE.e("---------------上传图片-------------" + imageUrlLongs.toString());
                // The review itself is not posted here; onSuccess posts it once the upload returns
                // pic.
                UNetRequest.getInstance().uploadFile(ECommerceApi.ECOMMERCE_API_FILE_UPLOAD, obj,
                        ECommerceFileUploadResponseObj.class, true, this);
            } else {
                // With no images the review is posted at once, and its answer arrives as
                // StatusResponseObj.
                UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL,
                        mGoodsEvaluationRequestObj, StatusResponseObj.class, true, this);
            }

        }
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> mResponse) {
        super.onSuccess(url, mResponse);
        if (mResponse instanceof ECommerceFileUploadResponseObj) {
            //图片上传成功
            ECommerceFileUploadResponseObj imageUpLoadResult = (ECommerceFileUploadResponseObj) mResponse;
            // An empty pic from the upload ends the flow, and the review is not posted.
            if (!TextUtils.isEmpty(imageUpLoadResult.pic)) {
                mGoodsEvaluationRequestObj.pic = imageUpLoadResult.pic;
                UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL,
                        mGoodsEvaluationRequestObj, StatusResponseObj.class, true, this);
            }
        } else if (mResponse instanceof StatusResponseObj) {
            //评论提交结果
            boolean isPushSuccess = false;

            StatusObj status = ((StatusResponseObj) mResponse).getData();
            // Only the exact string "true" counts as success. On success this screen sets
            // RESULT_OK for its caller and finishes.
            if (TextUtils.equals("true", status.status)) {
                isPushSuccess = true;
                Intent mIntent = new Intent();
                mIntent.putExtra("M_ID", mOrderGoodsObj.goods_id);
                mIntent.putExtra("M_ID_STANDBY", mOrderGoodsObj.product_id);
                setResult(RESULT_OK);
                finish();
            }


            // The result screen opens in both cases, carrying a flag for whether the post
            // succeeded.
            Intent intent = new Intent(this, GoodsEvaluationResultActivity.class);
            intent.putExtra("M_STATE", isPushSuccess);
            startActivityForResult(intent, 1001);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //让选择图片的控件接受回调
        v_imageSelectView.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches the result screen launched after a post, and an OK from it
        // closes this editor too.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
