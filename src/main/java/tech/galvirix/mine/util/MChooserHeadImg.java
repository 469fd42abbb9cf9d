/*
 * Lets the user pick one picture and reports its file path. showPicSelectDialog stores the
 * activity and listener that every later step uses. A tap either opens the camera or album at
 * once, or waits for onRequestPermissionsResult to open it. onActivityResult sends the result
 * through picked, which either starts a crop or delivers the path. The crop result is then
 * delivered directly. mCameraFile and mCropFile hold the pending file between launching an
 * activity and its result, so one instance handles one pick at a time.
 */
package tech.galvirix.mine.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.android.baselib.util.UPermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.mine.databinding.MDialogBottomPhotoBinding;

/**
 * Picture chooser: a bottom sheet offering the camera or the album. The chosen picture (optionally
 * cropped by the system crop screen) is handed to the listener as a local file path. The host
 * activity forwards onActivityResult and onRequestPermissionsResult here.
 */
public class MChooserHeadImg {

    /**
     * onPictureSelect always receives an absolute file path. throwError receives a failed launch,
     * a failed copy, or a denied permission.
     */
    public interface PictureSelectListener {
        void onPictureSelect(String imagePath);

        void throwError(Exception e);
    }

    /**
     * The host must forward these codes unchanged. Because they are distinct, onActivityResult and
     * onRequestPermissionsResult can tell each step apart.
     */
    public static final int REQUEST_CAMERA = 6001;
    public static final int REQUEST_ALBUM = 6002;
    public static final int REQUEST_CROP = 6003;
    public static final int REQUEST_PERMISSION_CAMERA = 6004;
    public static final int REQUEST_PERMISSION_ALBUM = 6005;

    /**
     * When true, camera and album pictures both pass through crop before they are delivered.
     */
    private boolean mNeedCrop = false;
    /**
     * false: the listener is dropped after the first picture it receives; true: it stays for
     * further picks through the same chooser.
     */
    private boolean mContinuous = false;
    /**
     * This field stays null until showPicSelectDialog runs. onActivityResult ignores every result
     * until it is set.
     */
    private Activity mActivity;
    private PictureSelectListener mListener;
    /**
     * The camera writes straight into this file. The camera result carries no data that is read,
     * so this field is the only link to the photo.
     */
    private File mCameraFile;
    private File mCropFile;

    /**
     * Both setters return this so they can be chained before showPicSelectDialog.
     */
    public MChooserHeadImg setNeedCrop(boolean needCrop) {
        this.mNeedCrop = needCrop;
        return this;
    }

    public MChooserHeadImg setContinuous(boolean continuous) {
        this.mContinuous = continuous;
        return this;
    }

    public void showPicSelectDialog(View view, Activity activity, PictureSelectListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        MDialogBottomPhotoBinding binding = MDialogBottomPhotoBinding.inflate(LayoutInflater.from(activity));
        final Dialog dialog = MCommonDialogOperate.Companion.getInstance().getDialog(binding.getRoot(), true, 0, 0,
                Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, null);
        binding.tvCamera.setOnClickListener(v -> {
            dialog.dismiss();
            // The camera opens here only when requestPermission returns true. Otherwise
            // onRequestPermissionsResult opens it once every permission is granted.
            if (UPermissionUtil.getInstance().requestPermission(mActivity, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA)) {
                openCamera();
            }
        });
        binding.tvAlbum.setOnClickListener(v -> {
            dialog.dismiss();
            if (UPermissionUtil.getInstance().requestPermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_ALBUM)) {
                openAlbum();
            }
        });
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void openCamera() {
        try {
            // The file is created before launch so that EXTRA_OUTPUT can name it and its path is
            // known when the result arrives.
            mCameraFile = newImageFile("camera");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(mCameraFile));
            // This grant lets the camera app write through the content URI that uriOf returns.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            error(e);
        }
    }

    private void openAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            error(e);
        }
    }

    /**
     * The source is the camera file or the album copy. A missing crop handler makes
     * startActivityForResult throw, and that error goes to the listener.
     */
    private void crop(File source) {
        try {
            mCropFile = newImageFile("crop");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uriOf(source), "image/*");
            intent.putExtra("crop", "true");
            // An aspect ratio of 1 by 1 asks for a square crop.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // With return-data false, the cropped image is written to mCropFile and not returned
            // inside the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            error(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped without telling the listener, as are results that arrive
        // before showPicSelectDialog.
        if (resultCode != Activity.RESULT_OK || mActivity == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
                picked(mCameraFile);
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // Copied into the app's files so the path is readable whatever the source.
                File file = newImageFile("album");
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which stops the loop. If the
                    // resolver gives no stream, nothing is copied and the empty file is still
                    // passed on.
                    while (in != null && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                picked(file);
            } else if (requestCode == REQUEST_CROP && mCropFile != null) {
                // A crop result is always delivered as it is and is never cropped again.
                deliver(mCropFile.getAbsolutePath());
            }
        } catch (Exception e) {
            error(e);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes that belong to the host are ignored, so the host can forward every result here.
        if (requestCode != REQUEST_PERMISSION_CAMERA && requestCode != REQUEST_PERMISSION_ALBUM) {
            return;
        }
        // A single denial reports an error and opens nothing. An empty grantResults array passes
        // this loop, and the picker opens.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                error(new SecurityException("permission denied"));
                return;
            }
        }
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    private void picked(File file) {
        if (mNeedCrop) {
            crop(file);
        } else {
            deliver(file.getAbsolutePath());
        }
    }

    private void deliver(String path) {
        // The listener is captured before it is cleared, so the current pick still arrives even
        // when not continuous. After that, later deliveries and errors find no listener.
        PictureSelectListener listener = mListener;
        if (!mContinuous) {
            mListener = null;
        }
        if (listener != null) {
            listener.onPictureSelect(path);
        }
    }

    /**
     * Errors never clear the listener, so after a failure the same listener can still receive a
     * picture.
     */
    private void error(Exception e) {
        if (mListener != null) {
            mListener.throwError(e);
        }
    }

    private File newImageFile(String prefix) {
        // This prefers the app's external Pictures directory and falls back to internal files when
        // external storage is unavailable (null).
        File dir = mActivity.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name takes the form prefix_millis.jpg, for example camera_<current millis>.jpg.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
