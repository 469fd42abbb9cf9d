/*
 * Runs a pick-a-picture flow for an Activity. A bottom dialog offers camera or gallery, and the
 * matching Intent is launched for a result. The returned image is decoded, optionally cropped,
 * written as a JPEG and its path handed to the listener. showPicSelectDialog stores the activity
 * and listener that every later step uses; until it has run, the forwarded result callbacks return
 * early. Launch and result failures go to the listener's throwError instead of being thrown.
 */
package tech.galvirix.eshop.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import tech.galvirix.botulib.ui.view.MBottomDialog;
import tech.galvirix.eshop.R;

/**
 * 选择图片：底部弹框选择拍照或相册，得到的图片存成缓存目录下的 jpg，路径交给 PictureSelectListener。
 * 宿主 Activity 须把 onActivityResult / onRequestPermissionsResult 转给本类。
 * needCrop 时图片裁成居中的正方形；continuous 时相册可一次选多张，每张各回调一次。
 */
public class MChooserHeadImg {

    /**
     * These request codes separate this class's results from others the host forwards; results
     * carrying any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 6101;
    private static final int REQUEST_ALBUM = 6102;
    private static final int REQUEST_CAMERA_PERMISSION = 6103;

    private boolean needCrop = false;
    private boolean continuous = false;
    private Activity activity;
    private PictureSelectListener listener;

    public MChooserHeadImg setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
        return this;
    }

    public MChooserHeadImg setContinuous(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    /**
     * 弹出 拍照 / 从相册选择 / 取消
     */
    public void showPicSelectDialog(View view, Activity act, PictureSelectListener listener) {
        this.activity = act;
        this.listener = listener;
        View dialogView = View.inflate(act, R.layout.dialog_select_image, null);
        MBottomDialog dialog = new MBottomDialog(act);
        dialog.setBottomView(dialogView);
        dialogView.findViewById(R.id.tv_no).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.tv_selectImage1).setOnClickListener(v -> {
            dialog.dismiss();
            openCamera();
        });
        dialogView.findViewById(R.id.tv_selectImage2).setOnClickListener(v -> {
            dialog.dismiss();
            openAlbum();
        });
        dialog.show();
    }

    private void openCamera() {
        // Without the camera permission this only asks for it and returns;
        // onRequestPermissionsResult calls openCamera again once it is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles ACTION_IMAGE_CAPTURE; starting the
        // intent then would throw, so the listener gets the error instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throwError(new IllegalStateException("没有可用的相机"));
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With continuous set, the picker may return several images in ClipData instead of a
        // single Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, continuous);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION || activity == null) {
            return;
        }
        // An empty grantResults, as on an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            throwError(new SecurityException("没有相机权限"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, empty results and results arriving before showPicSelectDialog are
        // dropped without any callback.
        if (activity == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera returns its picture as the "data" bitmap.
                Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
                if (bitmap instanceof Bitmap) {
                    deliver((Bitmap) bitmap);
                }
            } else if (requestCode == REQUEST_ALBUM) {
                // Multi-select results arrive in ClipData, checked first. If one item fails, the
                // loop stops: earlier items have already reached the listener and later ones are
                // never delivered.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        deliver(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    deliver(data.getData());
                }
            }
        } catch (Exception e) {
            throwError(e);
        }
    }

    private void deliver(Uri uri) throws Exception {
        Bitmap bitmap;
        // The image is decoded at full size; decodeStream returns null for content that is not a
        // decodable image, which is turned into an error below.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("不是图片: " + uri);
        }
        deliver(bitmap);
    }

    private void deliver(Bitmap bitmap) throws Exception {
        if (needCrop) {
            // Keeps the centered square of the shorter side: a 400×300 image gives size 300, left
            // offset (400-300)/2 = 50 and top offset 0.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        File dir = new File(activity.getCacheDir(), "chooser");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files stay in cache/chooser and are not deleted here. Adding nanoTime%1000 to the
        // millisecond time makes a name clash unlikely between images of one multi-select written
        // in the same millisecond.
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; JPEG has no alpha channel, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Without a listener the file is still written, but no one receives its path.
        if (listener != null) {
            listener.onPictureSelect(file.getAbsolutePath());
        }
    }

    private void throwError(Exception e) {
        if (listener != null) {
            listener.throwError(e);
        }
    }

    public interface PictureSelectListener {
        void onPictureSelect(String imagePath);

        void throwError(Exception e);
    }
}
