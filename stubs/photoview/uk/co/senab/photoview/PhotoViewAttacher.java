// Stand-in for PhotoView (uk.co.senab.photoview), written for this build: the gestures of a
// PhotoView. Pinch and double tap zoom the photo (1x to 3x, double tap toggles 1x/2x at the tap),
// a drag moves a zoomed photo within the view, and a single tap tells the listener whether it hit
// the displayed photo (with the tap's position as fractions of the photo's width and height) or
// the space around it.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /** x and y are 0..1 across the displayed photo. */
        void onPhotoTap(View view, float x, float y);

        /** A tap beside the photo, or on a view without a photo. */
        void onOutsidePhotoTap();
    }

    private static final float MIN_SCALE = 1f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /** The user's zoom and pan, applied over the ImageView's own drawing. */
    private final Matrix mZoomMatrix = new Matrix();
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < DOUBLE_TAP_SCALE - 0.01f ? DOUBLE_TAP_SCALE : MIN_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > MIN_SCALE) {
                    mZoomMatrix.postTranslate(-distanceX, -distanceY);
                    keepInside();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** The zoom and pan to draw the ImageView's content with. */
    Matrix getZoomMatrix() {
        return mZoomMatrix;
    }

    void resetZoom() {
        mZoomMatrix.reset();
        mImageView.invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        mZoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        mZoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInside();
    }

    /** Moves the zoomed content back so that it still covers the whole view. */
    private void keepInside() {
        RectF content = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
        mZoomMatrix.mapRect(content);
        float dx = 0f;
        float dy = 0f;
        if (content.left > 0) {
            dx = -content.left;
        } else if (content.right < mImageView.getWidth()) {
            dx = mImageView.getWidth() - content.right;
        }
        if (content.top > 0) {
            dy = -content.top;
        } else if (content.bottom < mImageView.getHeight()) {
            dy = mImageView.getHeight() - content.bottom;
        }
        mZoomMatrix.postTranslate(dx, dy);
        mImageView.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        RectF photo = displayedPhoto();
        if (photo != null && photo.width() > 0 && photo.height() > 0 && photo.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView, (x - photo.left) / photo.width(), (y - photo.top) / photo.height());
        } else {
            mPhotoTapListener.onOutsidePhotoTap();
        }
    }

    /** Where the drawable is shown, in the view's coordinates; null without a drawable. */
    private RectF displayedPhoto() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(drawable.getBounds());
        mImageView.getImageMatrix().mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        mZoomMatrix.mapRect(rect);
        return rect;
    }
}
