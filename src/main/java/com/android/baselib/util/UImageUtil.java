package com.android.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.res.Resources;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers: compressing a picture file for upload, and views and bitmaps as pictures.
 */
public class UImageUtil {

    /**
     * Receives the compressed file, or null when the source could not be read or written.
     */
    public interface LubanInter {
        void onSuccess(File file);
    }

    private static final UImageUtil INSTANCE = new UImageUtil();

    public static UImageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Compresses the picture at [path] to JPEG of at most [maxKb] kilobytes (lowering the quality,
     * then the size) into the app's cache, and hands the file to [lubanInter]. A file already
     * small enough is handed on as it is.
     */
    public void getFile(Context context, String path, int maxKb, LubanInter lubanInter) {
        File source = new File(path);
        if (source.length() > 0 && source.length() <= maxKb * 1024L) {
            lubanInter.onSuccess(source);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            lubanInter.onSuccess(null);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024L) {
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (bitmap.getWidth() == 1 && bitmap.getHeight() == 1) {
                break;
            }
        }
        File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
            lubanInter.onSuccess(target);
        } catch (IOException e) {
            e.printStackTrace();
            lubanInter.onSuccess(null);
        }
    }

    /**
     * The view as drawn now, at its laid-out size.
     */
    public Bitmap view2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
