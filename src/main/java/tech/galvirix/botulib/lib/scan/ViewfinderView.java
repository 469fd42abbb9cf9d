/*
 * Draws a scanning overlay on top of a camera preview. Each onDraw asks CameraManager for the
 * framing rectangle and darkens everything outside it. It then either paints a result bitmap, or
 * draws the border, orange corner brackets, a sliding scan-line image and a hint text, and
 * schedules the next frame. When setFlashBitmap enables it, a flashlight icon and label appear
 * below the frame, and onTouchEvent toggles the camera flash on taps near that icon. onDraw stores
 * the frame's bottom in mBottom for the touch hit test, so a touch before the first draw measures
 * from zero.
 */
package tech.galvirix.botulib.lib.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.baselib.util.UScreenUtil;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

import tech.galvirix.botulib.R;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside of it, as well as the scan line
 * animation and the flashlight toggle.
 * 重新绘制扫描中心框，公司特色
 */
public final class ViewfinderView extends View {

    /**
     * Becomes true on the first draw that has a frame, so the scan line is seeded at frame.top
     * only once.
     */
    boolean mIsFirst;
    /**
     * Vertical position of the scan line. It advances 3 px per draw and wraps back to frame.top on
     * reaching frame.bottom.
     */
    private int mSlideTop;
    /**
     * Swapped between the default and open icons on each tap. Its width feeds the centering and
     * the hit test.
     */
    private Bitmap flashBitmap;
    /**
     * Tracks whether the last tap turned the flash on; it chooses the icon and label drawn.
     */
    private boolean mIsOpen;
    private int mFlashImageWidth;
    /**
     * Copy of frame.bottom from the latest draw; it stays 0 until a frame has been drawn.
     */
    private double mBottom;
    /**
     * When false, onTouchEvent ignores the icon area and the icon is drawn fully transparent.
     */
    private boolean mIsVisibleFalsh;

    private final int TEXT_SIZE = UScreenUtil.sp2px(12);
    private final int TEXT_PADDING_TOP = UScreenUtil.sp2px(20);

    /**
     * Corner bracket arm length of 10 dp, which is also the inset of the thin border lines from
     * each corner.
     */
    private final int mScreenRate;

    /**
     * Mask colour used instead of mMaskColor while a result bitmap is shown.
     */
    private final int mResultColor;

    /**
     * Scan-line image width, used to centre the line horizontally on the screen.
     */
    private final int mLineWidth;

    private Paint mPaint = null;
    private final int mMaskColor;
    private Bitmap mResultBitmap;
    /**
     * Receives points from addPossibleResultPoint; the constructor sizes it for 5 entries.
     */
    private Collection<ResultPoint> mPossibleResultPoints = null;

    // 扫描线
    private final Bitmap mBitmap;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /**
         * 初始化动态值
         */
        mScreenRate = UScreenUtil.dp2px(10);

        /**
         * Initialize these once for performance rather than calling them every
         * time in onDraw().
         */
        mPaint = new Paint();
        Resources resources = getResources();
        mMaskColor = resources.getColor(R.color.color_60000000);
        mResultColor = resources.getColor(R.color.color_B0000000);
        mPossibleResultPoints = new HashSet<>(5);

        // Decoded once here and reused on every draw.
        mBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_scan_line);
        mLineWidth = mBitmap.getWidth();

        flashBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_flash_defaut);
        mFlashImageWidth = flashBitmap.getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // With no framing rect yet, nothing is drawn and mIsFirst stays false, so the scan line is
        // seeded on the first draw that has one.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        if (!mIsFirst) {
            mIsFirst = true;
            mSlideTop = frame.top;
        }

        int width = getWidth();
        int height = getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        mPaint.setColor(mResultBitmap != null ? mResultColor : mMaskColor);
        // For a frame (100,200)-(500,600) in a 600-wide view, the four rects mask y 0–200 across
        // the full width, x 0–100 and 501–600 for y 200–601, and from y 601 down.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                mPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);

        // This branch never schedules another redraw, so the animation stops until drawViewfinder
        // clears the bitmap.
        if (mResultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            mPaint.setAlpha(255);
            canvas.drawBitmap(mResultBitmap, frame.left, frame.top, mPaint);
        } else {
            // The thin border lines stop mScreenRate short of each corner, so they meet the orange
            // brackets drawn next.
            mPaint.setStrokeWidth(1);
            mPaint.setColor(getResources().getColor(R.color.color_30FFFFFF));

            //上横线
            canvas.drawLine(frame.left + mScreenRate, frame.top + 1,
                    frame.right - mScreenRate, frame.top + 1, mPaint);
            //左竖线
            canvas.drawLine(frame.left + 1, frame.top + mScreenRate,
                    frame.left + 1, frame.bottom - mScreenRate, mPaint);
            //下横线
            canvas.drawLine(frame.left + mScreenRate, (float) (frame.bottom - 1.5),
                    frame.right - mScreenRate, (float) (frame.bottom - 1.5), mPaint);
            //右竖线
            canvas.drawLine((float) (frame.right - 1.5), frame.top + mScreenRate,
                    (float) (frame.right - 1.5), frame.bottom - mScreenRate, mPaint);

            // Each corner gets two rects, 5 px thick and mScreenRate long, forming an L.
            mPaint.setColor(getResources().getColor(R.color.color_EF7726));

            //左上角
            canvas.drawRect(frame.left, frame.top, frame.left + mScreenRate,
                    frame.top + 5, mPaint);
            canvas.drawRect(frame.left, frame.top, frame.left + 5,
                    frame.top + mScreenRate, mPaint);
            //右上角
            canvas.drawRect(frame.right - mScreenRate, frame.top, frame.right,
                    frame.top + 5, mPaint);
            canvas.drawRect(frame.right - 5, frame.top, frame.right, frame.top
                    + mScreenRate, mPaint);

            //左下角
            canvas.drawRect(frame.left, frame.bottom - 5, frame.left + mScreenRate,
                    frame.bottom, mPaint);
            canvas.drawRect(frame.left, frame.bottom - mScreenRate, frame.left
                    + 5, frame.bottom, mPaint);

            //右下角
            canvas.drawRect(frame.right - mScreenRate, frame.bottom - 5,
                    frame.right, frame.bottom, mPaint);
            canvas.drawRect(frame.right - 5, frame.bottom - mScreenRate,
                    frame.right, frame.bottom, mPaint);

            // 绘制移动的线
            mSlideTop += 3;
            // With a 400 px tall frame and 3 px steps, one sweep takes 134 draws.
            if (mSlideTop >= frame.bottom) {
                mSlideTop = frame.top;
            }
            // The line is centred on the screen width rather than the frame, so it lines up with
            // the frame only when the frame is horizontally centred.
            canvas.drawBitmap(mBitmap, (UScreenUtil.getScreenWidth() - mLineWidth) / 2, mSlideTop - 1, mPaint);
            // The text size and centre alignment set here stay on the shared paint and also apply
            // to the flashlight label below.
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(TEXT_SIZE);
            mPaint.setTextAlign(Paint.Align.CENTER);

            // 将扫描的文本字符串显示到画布
            canvas.drawText(getResources().getString(R.string.str_scan_text), width / 2, frame.bottom + TEXT_PADDING_TOP, mPaint);

            // Redrawing the frame region every 10 ms drives the scan-line animation.
            postInvalidateDelayed(10, frame.left, frame.top, frame.right,
                    frame.bottom);
        }
        // Half of this centres the icon on screen; a 1080 px screen with a 120 px icon puts its
        // left edge at 480.
        float spareWidth = UScreenUtil.getScreenWidth() - mFlashImageWidth;
        if (flashBitmap != null) {
            // When visible, the icon sits 60 dp below the frame, with a state-dependent label at
            // 125 dp.
            if (mIsVisibleFalsh) {
                // 将扫描的文本字符串显示到画布
                if (mIsOpen) {
                    mPaint.setColor(Color.WHITE);

                    canvas.drawBitmap(flashBitmap, spareWidth / 2, frame.bottom + UScreenUtil.dp2px(60), mPaint);
                    canvas.drawText("轻点关闭", spareWidth / 2 + UScreenUtil.dp2px(22), frame.bottom + UScreenUtil.dp2px(125), mPaint);
                } else {
                    mPaint.setColor(Color.WHITE);

                    canvas.drawBitmap(flashBitmap, (spareWidth) / 2, frame.bottom + UScreenUtil.dp2px(60), mPaint);
                    canvas.drawText("轻点照亮", spareWidth / 2 + UScreenUtil.dp2px(22), frame.bottom + UScreenUtil.dp2px(125), mPaint);
                }
            } else {

                // TRANSPARENT sets the paint alpha to 0, so both the icon and the label draw
                // invisibly here.
                if (!mIsOpen) {
                    mPaint.setColor(Color.TRANSPARENT);

                    canvas.drawBitmap(flashBitmap, (spareWidth) / 2, frame.bottom + UScreenUtil.dp2px(60), mPaint);
                    canvas.drawText("轻点关闭", spareWidth / 2 + UScreenUtil.dp2px(24), frame.bottom + UScreenUtil.dp2px(125), mPaint);
                }
            }
        }
        // Saved for onTouchEvent, which has no access to the frame.
        mBottom = frame.bottom;

    }

    /**
     * Clearing the result bitmap makes the next onDraw resume the live display and its redraw
     * loop.
     */
    public void drawViewfinder() {
        mResultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live
     * scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    @SuppressWarnings("unused")
    public void drawResultBitmap(Bitmap barcode) {
        // A non-null bitmap switches onDraw to the darker mask and halts the scan-line animation.
        mResultBitmap = barcode;
        invalidate();
    }

    @SuppressWarnings("unused")
    public void addPossibleResultPoint(ResultPoint point) {
        mPossibleResultPoints.add(point);
    }

    /**
     * Changes only icon visibility and touch handling; the flash state and mIsOpen are left as
     * they are.
     */
    public void setFlashBitmap(boolean isVisible) {
        mIsVisibleFalsh = isVisible;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取触摸屏幕点的坐标
        float x = event.getX();
        float y = event.getY();

        //判断是否点击了手电筒
        if (!mIsVisibleFalsh) {
            return super.onTouchEvent(event);
        }

        // At density 3 with the numbers above, the hit box is x between 420 and 600 and y between
        // bottom+120 and bottom+360. That covers the icon drawn at bottom+180.
        if (x > (UScreenUtil.getScreenWidth() - mFlashImageWidth) / 2 - UScreenUtil.dp2px(20) && x < (UScreenUtil.getScreenWidth() - mFlashImageWidth) / 2 + UScreenUtil.dp2px(40)) {
            if (y > mBottom + UScreenUtil.dp2px(40) && y < mBottom + UScreenUtil.dp2px(120)) {

                //点击了手电筒
                //判断手电筒的状态
                if (!mIsOpen) {
                    //如果是关闭的，就打开手电筒
                    flashBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flash_open);
                    //打开手电筒
                    CameraManager.get().enableFlash();
                    mIsOpen = true;
                } else {
                    //如果是打开的就关闭手电筒
                    flashBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flash_defaut);
                    CameraManager.get().disableFlash();
                    mIsOpen = false;
                }

                // The width is refreshed so the next draw and hit test use the newly decoded icon.
                mFlashImageWidth = flashBitmap.getWidth();
                invalidate();
            }
        }

        // Delegates to View for the return value whether or not the flash was toggled.
        return super.onTouchEvent(event);
    }
}
