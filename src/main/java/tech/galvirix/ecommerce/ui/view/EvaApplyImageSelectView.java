/*
 * Lets the user attach at most one image through its own controls, shown as a square thumbnail
 * with a delete button. Tapping the upload tile opens the shared picture-select dialog. The
 * hosting screen must forward its onActivityResult here so the chosen path reaches
 * setSelectImageUrl. Every add or delete goes through initImageView, which rebuilds all thumbnails
 * from mSelectImaegUrls, so that list is the only state the display follows.
 */
package tech.galvirix.ecommerce.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.ecommerce.R;

public class EvaApplyImageSelectView extends LinearLayout {

    private Context mContext;
    private LinearLayout ll_imageRootView;
    private View rl_uploadOperate;
    private TextView tv_text;

    /**
     * Holds the chosen image paths in the order they were added; the thumbnails are redrawn from
     * this list after every change.
     */
    private List<String> mSelectImaegUrls = new ArrayList<>();

    /**
     * Side length of each square tile: screen width minus 90dp, divided by four. For example, if
     * dp2px(90f) gives 270 on a 1080-pixel-wide screen, each tile is (1080 - 270) / 4 = 202
     * pixels.
     */
    private final int mMaxImageWidthAndHeight = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(90f)) / 4;

    public EvaApplyImageSelectView(Context context) {
        this(context, null);
    }

    public EvaApplyImageSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaApplyImageSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        View evaluationSelectView = View.inflate(context, R.layout.view_apply_image_select, null);
        ll_imageRootView = (LinearLayout) evaluationSelectView.findViewById(R.id.ll_imageRootView);
        rl_uploadOperate = evaluationSelectView.findViewById(R.id.rl_uploadOperate);
        tv_text = (TextView) evaluationSelectView.findViewById(R.id.tv_text);

        // The upload tile's layout params are changed in place before the inflated view is added
        // to this layout, so the new size applies at the first layout pass.
        ViewGroup.LayoutParams layoutParams = rl_uploadOperate.getLayoutParams();
        layoutParams.width = mMaxImageWidthAndHeight;
        layoutParams.height = mMaxImageWidthAndHeight;

        initEvent();

        addView(evaluationSelectView);
    }

    private void initEvent() {
        rl_uploadOperate.setOnClickListener(v -> {
            MCommonDialogOperate.Companion.getInstance().showPicSelectDialog();
        });
    }

    /**
     * Only a RESULT_OK result with request code 5001 is handled; any other result is ignored. Only
     * one path is taken per result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 5001:
                // A single path in "M_PIC_PATH" wins. Otherwise the first entry of "M_PIC_PATHS"
                // is used, and a null, empty or blank first entry adds nothing.
                String m_path = data.getStringExtra("M_PIC_PATH");
                if (!TextUtils.isEmpty(m_path)) {
                    setSelectImageUrl(m_path);
                } else {
                    ArrayList<String> pathList = data.getStringArrayListExtra("M_PIC_PATHS");
                    if (pathList == null || pathList.size() <= 0 || TextUtils.isEmpty(pathList.get(0))) {
                        return;
                    }
                    setSelectImageUrl(pathList.get(0));
                }


                break;
        }
    }

    /**
     * Empty or null paths are dropped. This method does not check the count, so calling it
     * directly can add more images than the UI allows.
     */
    public void setSelectImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            mSelectImaegUrls.add(imageUrl);
            initImageView();
        }
    }

    /**
     * Returns the internal list itself. If a caller changes it, the thumbnails do not update until
     * the next add or delete.
     */
    public List<String> getSelectedImageUrl() {
        return mSelectImaegUrls;
    }

    private void initImageView() {
        // The upload tile and hint text show only while no image is chosen, which keeps the UI
        // limit at one.
        rl_uploadOperate.setVisibility(mSelectImaegUrls.size() < 1 ? View.VISIBLE : View.GONE);
        tv_text.setVisibility(mSelectImaegUrls.size() < 1 ? View.VISIBLE : View.GONE);

        // All thumbnails are removed and rebuilt, so no child view outlives the list entry it
        // shows.
        ll_imageRootView.removeAllViews();

        for (int i = 0; i < mSelectImaegUrls.size(); i++) {
            String imgaeUrl = mSelectImaegUrls.get(i);
            ULog.INSTANCE.e("----------------" + imgaeUrl);

            View childRootView = View.inflate(mContext, R.layout.view_evaluation_image_select_child, null);

            View v_rootView = childRootView.findViewById(R.id.v_rootView);
            ImageView iv_childImage = (ImageView) childRootView.findViewById(R.id.iv_childImage);
            ImageView iv_deleteOperateView = (ImageView) childRootView.findViewById(R.id.iv_deleteOperateView);

            ViewGroup.LayoutParams layoutParams = v_rootView.getLayoutParams();
            layoutParams.width = mMaxImageWidthAndHeight;
            layoutParams.height = mMaxImageWidthAndHeight;

            UImage.getInstance().load(mContext, imgaeUrl, R.mipmap.icon_default_1_1, iv_childImage);

            initChildViewEvent(iv_deleteOperateView, imgaeUrl);

            ll_imageRootView.addView(childRootView);
        }
    }

    private void initChildViewEvent(ImageView iv_deleteOperateView, final String imgaeUrl) {
        iv_deleteOperateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value, so the first equal path goes. If a path was added twice,
                // either delete button removes the earlier copy.
                mSelectImaegUrls.remove(imgaeUrl);
                initImageView();
            }
        });
    }

}
