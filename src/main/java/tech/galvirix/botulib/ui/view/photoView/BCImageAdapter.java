/*
 * A ViewPager adapter that builds one PhotoView per address in the list, loads the image through
 * UImage, and reports taps on or outside the photo to an optional ItemOnClick. Pages are created
 * in instantiateItem and removed in destroyItem, and the page object is the view itself.
 */
package tech.galvirix.botulib.ui.view.photoView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.baselib.image.UImage;

import java.util.List;

import tech.galvirix.botulib.R;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览的适配器：每页一张可缩放的图片（地址列表），点击图片回调ItemOnClick
 */
public class BCImageAdapter extends PagerAdapter {

    public interface ItemOnClick {
        void onViewClick();
    }

    /**
     * Elements of any type are accepted; only their toString() is used as the image address.
     */
    private final List<?> mUrls;
    private final Activity mActivity;
    private ItemOnClick mItemOnClick;

    /**
     * @param urls 图片地址（String）列表
     */
    public BCImageAdapter(List<?> urls, Activity activity) {
        this.mUrls = urls;
        this.mActivity = activity;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.mItemOnClick = itemOnClick;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new PhotoView is created for every instantiation; no views are reused.
        PhotoView photoView = new PhotoView(mActivity);
        Object url = mUrls.get(position);
        // A null entry is passed as an empty string. The mipmap resource is passed to load along
        // with the address.
        UImage.getInstance().load(mActivity, url == null ? "" : url.toString(), R.mipmap.m_icon_logo, photoView);
        // Both the tap on the image and the tap outside it report the same click.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mItemOnClick != null) {
                    mItemOnClick.onViewClick();
                }
            }

            @Override
            public void onOutsidePhotoTap() {
                if (mItemOnClick != null) {
                    mItemOnClick.onViewClick();
                }
            }
        });
        // The page fills the pager in both dimensions.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }
}
