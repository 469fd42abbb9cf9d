// Stand-in for EasySnackBar (com.sun.easysnackbar), written for this build: the working part. It shows
// a custom content view at the top or bottom of the window's content area, slides it in, and takes it
// away again when its duration is over. It lives outside com.sun.* because Robolectric never loads
// com.sun.* classes into its sandbox: com.sun.easysnackbar.EasySnackBar passes every call here, and a
// test host maps that name onto this class (same members).
package standin.easysnackbar;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasySnackBar {
    /** Durations as Snackbar counts them: these three codes, or a time in milliseconds. */
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;
    private static final int LENGTH_LONG = 0;

    private static final long SHORT_MS = 1500;
    private static final long LONG_MS = 2750;
    private static final long ANIMATION_MS = 250;

    private final ViewGroup mHost;
    private final View mContent;
    private final int mDuration;
    private final boolean mTop;

    private EasySnackBar(ViewGroup host, View content, int duration, boolean top) {
        mHost = host;
        mContent = content;
        mDuration = duration;
        mTop = top;
    }

    /** Inflates layoutRes with the window's content area as parent (not attached), ready for make. */
    public static View convertToContentView(View parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, findHost(parent), false);
    }

    /**
     * A bar showing content in the content area of view's window, at the top when top is set, else at
     * the bottom; duration is LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or milliseconds.
     */
    public static EasySnackBar make(View view, View content, int duration, boolean top) {
        return new EasySnackBar(findHost(view), content, duration, top);
    }

    private static ViewGroup findHost(View view) {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        return root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view;
    }

    public void show() {
        if (mContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }
        ViewGroup.LayoutParams own = mContent.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                own != null ? own.width : ViewGroup.LayoutParams.MATCH_PARENT,
                own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                (mTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        mHost.addView(mContent, lp);
        mContent.post(new Runnable() {
            @Override
            public void run() {
                float away = mTop ? -mContent.getHeight() : mContent.getHeight();
                mContent.setTranslationY(away);
                mContent.animate().translationY(0f).setDuration(ANIMATION_MS).start();
            }
        });
        if (mDuration != LENGTH_INDEFINITE) {
            long shownFor = mDuration == LENGTH_SHORT ? SHORT_MS : mDuration == LENGTH_LONG ? LONG_MS : mDuration;
            mContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, ANIMATION_MS + shownFor);
        }
    }

    private void dismiss() {
        float away = mTop ? -mContent.getHeight() : mContent.getHeight();
        mContent.animate().translationY(away).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                mHost.removeView(mContent);
            }
        }).start();
    }
}
