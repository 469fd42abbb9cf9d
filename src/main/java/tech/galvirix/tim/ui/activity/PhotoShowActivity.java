/*
 * Pages full-screen through every image path of an album, starting at the index tapped in the
 * grid. Each page offers a select toggle, a "send original" toggle that shows the file size, and
 * the same "(count/cap)" commit button. mPhotoPath follows the page on screen; it is set from
 * onPageScrolled, and both toggles act on it. Selection changes edit mCurrentPhotoPaths in place,
 * and adds are refused once the cap is reached. Every exit returns M_PIC_PATHS, M_STATE and
 * ISCLOSE through setResultData so the album screen can adopt them.
 */
package tech.galvirix.tim.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselib.image.UImage;
import com.android.baselib.util.UToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.tim.R;
import tech.galvirix.tim.bean.im.PhotoAlbumInfoObj;
import tech.galvirix.tim.bean.im.PhotoAlbumObj;
import tech.galvirix.tim.ui.view.TouchImageView;

public class PhotoShowActivity extends MBaseActivity
{
    private ViewPager viewPager;
    /**
     * Starting page taken from PHOTO_INDEX; it defaults to 0.
     */
    private int index;

    /**
     * Album image paths in imageList order; pager positions index directly into this list.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private LinearLayout ll_social_back;

    private ImageView iv_choose;
    private TextView tv_commit;

    private ImageView iv_old_photo;
    private LinearLayout ll_old_photo;
    private TextView tv_photo_size;
    private LinearLayout ll_choose;

    /**
     * Path of the page on screen; it stays null until onPageScrolled first runs, and the choose
     * and size actions use it.
     */
    private String mPhotoPath;
    private ArrayList<String> mCurrentPhotoPaths = new ArrayList<>();
    /**
     * Toggled by ll_old_photo and returned as M_STATE.
     */
    private boolean mIsSendBig;
    private int mPhotoTotalNum;

    @Override
    protected int onLayoutResID()
    {
        return R.layout.tim_photo_show;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);

        mCurrentPhotoPaths = getIntent().getStringArrayListExtra("CURRENT_PHOTOLIST");
        mPhotoTotalNum = getIntent().getIntExtra("PHOTO_TOTALNUM", 1);
        index = getIntent().getIntExtra("PHOTO_INDEX", 0);
        mIsSendBig = getIntent().getBooleanExtra("M_STATE", false);
        // Only the icon reflects the incoming state here; the size label is filled in by
        // onPageScrolled.
        if (mIsSendBig)
        {
            iv_old_photo.setBackgroundResource(R.mipmap.icon_selected);
        }
        else
        {
            iv_old_photo.setBackgroundResource(R.mipmap.icon_selected_no);
        }
        PhotoAlbumObj photoAlbumObj = (PhotoAlbumObj) getIntent().getSerializableExtra("PHOTOALBUMOBJ");

        if (photoAlbumObj != null)
        {
            List<PhotoAlbumInfoObj> photoAlbumInfoObjs = photoAlbumObj.imageList;
            if (photoAlbumInfoObjs != null && photoAlbumInfoObjs.size() > 0)
            {
                // The list is filled only when the album has images; otherwise the pager has zero
                // pages.
                dataList.clear();
                for (int i = 0; i < photoAlbumInfoObjs.size(); i++)
                {

                    String imagePath = photoAlbumInfoObjs.get(i).imagePath;
                    dataList.add(imagePath);
                }
            }
        }
        setCommitInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(dataList);
        viewPager.setAdapter(viewPagerAdapter);
        // The adapter must be set before setCurrentItem, or the starting index would not apply.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new MyViewPagerChangeListener());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResultData(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState)
    {
        super.initEvent(savedInstanceState);
        ll_social_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        ll_choose.setOnClickListener(this);
        ll_old_photo.setOnClickListener(this);
        // Reapplied after the listeners because setOnClickListener makes tv_commit clickable even
        // when nothing is selected.
        setCommitInfo();

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v.getId() == R.id.ll_social_back)
        {
            setResultData(false);
        }
        else if (v.getId() == R.id.tv_commit)
        {
            setResultData(true);
        }
        else if (v.getId() == R.id.ll_choose)
        {
            // A selected page is deselected without any limit check. An unselected page is added
            // only while under the cap.
            if (mCurrentPhotoPaths.contains(mPhotoPath))
            {
                mCurrentPhotoPaths.remove(mPhotoPath);
                iv_choose.setBackgroundResource(R.mipmap.icon_photo_select_no);
            }
            else
            {
                // For example, with cap 1 and one path already chosen, 1 <= 1 blocks the add,
                // shows a toast, and returns before the counter is refreshed.
                if (mPhotoTotalNum <= mCurrentPhotoPaths.size())
                {
                    UToastUtil.showToastShort("数量已达上限");
                    return;
                }
                mCurrentPhotoPaths.add(mPhotoPath);
                iv_choose.setBackgroundResource(R.mipmap.icon_photo_select);
            }
            setCommitInfo();
        }
        else if (v.getId() == R.id.ll_old_photo)
        {
            // Turning the option on computes the size of the current page's file; turning it off
            // only hides the label.
            if (mIsSendBig)
            {
                mIsSendBig = false;
                iv_old_photo.setBackgroundResource(R.mipmap.icon_selected_no);
                tv_photo_size.setVisibility(View.INVISIBLE);

            }
            else
            {
                mIsSendBig = true;
                iv_old_photo.setBackgroundResource(R.mipmap.icon_selected);

                String photoSize = getPhotoSize();
                tv_photo_size.setText("(" + photoSize + ")");
                tv_photo_size.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same keys and meaning as the album screen's result, which reads them in its onActivityResult
     * for request 5001.
     */
    private void setResultData(boolean isClose)
    {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("M_PIC_PATHS", mCurrentPhotoPaths);
        intent.putExtra("ISCLOSE", isClose);
        intent.putExtra("M_STATE", mIsSendBig);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Each page inflates a fresh layout and loads its path with a default placeholder image.
     */
    private class ViewPagerAdapter extends PagerAdapter
    {

        /**
         * Overwritten by every instantiateItem call, so it only refers to the most recently
         * created page.
         */
        private TouchImageView iv_show;
        private List<String> mDataList;

        public ViewPagerAdapter(List<String> list)
        {
            mDataList = list;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position)
        {

            String path = mDataList.get(position);
            View view;
            view = LayoutInflater.from(PhotoShowActivity.this).inflate(R.layout.tim_activity_photo_shower, null);
            iv_show = (TouchImageView) view.findViewById(R.id.iv_show);

            UImage.getInstance().load(PhotoShowActivity.this, path, R.mipmap.icon_square_image_default, iv_show);

            container.addView(view);
            return view;

        }

        /**
         * The object is the view returned by instantiateItem, so removing it detaches exactly that
         * page.
         */
        @Override
        public void destroyItem(View collection, int position, Object object)
        {
            ((ViewPager) collection).removeView((View) object);
            System.gc();
        }

        @Override
        public int getCount()
        {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == (View) object;
        }

        @Override
        public int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }


    }

    /***
     * 提供页卡视图切换时的初始化与回调方法的类
     *
     */
    class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageSelected(int position)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels)
        {

            // Runs repeatedly while dragging and when the pager lays out a page, with position
            // being the leftmost visible page. The choose icon and size label follow it.
            mPhotoPath = dataList.get(position);
            if (mCurrentPhotoPaths.contains(mPhotoPath))
            {
                iv_choose.setBackgroundResource(R.mipmap.icon_photo_select);
            }
            else
            {
                iv_choose.setBackgroundResource(R.mipmap.icon_photo_select_no);
            }
            if (mIsSendBig)
            {
                // The size is recomputed from disk on every callback while the option is on.
                String photoSize = getPhotoSize();
                tv_photo_size.setText("(" + photoSize + ")");
                tv_photo_size.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_photo_size.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    }

    private String getPhotoSize()
    {
        // File.length() gives 0 for a missing file, which prints as "0B".
        File file = new File(mPhotoPath);
        long fileS = file.length();
        DecimalFormat df = new DecimalFormat("#.##");
        String fileSizeString = "";
        // Integer division truncates before any MB math. 1500 bytes gives kb 1, which is not
        // greater than 1, so "1500B". 200000 bytes gives "195KB". 3000000 bytes gives kb 2929,
        // 2929/1024 ≈ 2.86, so "2.86MB".
        long kb = fileS / 1024;
        if (kb > 1 && kb < 1024)
        {
            fileSizeString = kb + "KB";
        }
        else if (kb >= 1024)
        {
            double dd = (double) kb;
            double mb = dd / 1024.0;
            fileSizeString = df.format(mb) + "MB";
        }
        else
        {
            fileSizeString = fileS + "B";
        }
        return fileSizeString;
    }

    /**
     * An empty selection shows a grey, unclickable button; otherwise it is orange and clickable.
     * The label is, for example, "(3/9)确定".
     */
    private void setCommitInfo()
    {
        if (mCurrentPhotoPaths.size() == 0)
        {
            tv_commit.setTextColor(getResources().getColor(R.color.color_A1A1A1));
            tv_commit.setClickable(false);
        }
        else
        {
            tv_commit.setTextColor(getResources().getColor(R.color.color_EF7726));
            tv_commit.setClickable(true);
        }

        tv_commit.setText("(" + mCurrentPhotoPaths.size() + "/" + mPhotoTotalNum + ")" + "确定");
    }

}
