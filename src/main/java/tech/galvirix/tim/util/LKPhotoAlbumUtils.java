/*
 * Reads the device's images on a background thread, grouped by folder, and hands the folder list
 * to a callback on the main thread. Callers take a fresh instance from getHelper, call init and
 * setGetAlbumList, then execute it. Without init the task returns an empty list.
 */
package tech.galvirix.tim.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tech.galvirix.tim.bean.im.PhotoAlbumObj;
import tech.galvirix.tim.bean.im.PhotoAlbumInfoObj;

/**
 * 读取手机相册：在后台按目录分组查询图片（最新的在前），完成后回调相册列表
 */
public class LKPhotoAlbumUtils extends AsyncTask<Boolean, Void, List<PhotoAlbumObj>> {

    public interface GetAlbumList {
        void getAlbumList(List<PhotoAlbumObj> list);
    }

    private Context mContext;
    private GetAlbumList mGetAlbumList;

    /**
     * 每次查询一个新的实例（AsyncTask只能执行一次）
     */
    public static LKPhotoAlbumUtils getHelper() {
        return new LKPhotoAlbumUtils();
    }

    public void init(Context context) {
        // Only the application context is kept, so the task holds no Activity.
        mContext = context.getApplicationContext();
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        mGetAlbumList = getAlbumList;
    }

    @Override
    protected List<PhotoAlbumObj> doInBackground(Boolean... refresh) {
        LinkedHashMap<String, PhotoAlbumObj> buckets = new LinkedHashMap<>();
        if (mContext == null) {
            return new ArrayList<>();
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting by DATE_MODIFIED descending puts each folder's newest image first and orders the
        // LinkedHashMap's folders by their newest image. For example, a (folder X), b (Y) and c
        // (X) give [X: a, c], [Y: b].
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Images without a folder name are grouped together under an empty key.
                if (bucket == null) {
                    bucket = "";
                }
                PhotoAlbumObj album = buckets.get(bucket);
                if (album == null) {
                    album = new PhotoAlbumObj();
                    album.bucketName = bucket;
                    buckets.put(bucket, album);
                }
                PhotoAlbumInfoObj info = new PhotoAlbumInfoObj();
                info.imagePath = path;
                album.imageList.add(info);
            }
        } catch (Exception e) {
            // A failing query is only logged; folders read before the failure are still returned.
            e.printStackTrace();
        }
        return new ArrayList<>(buckets.values());
    }

    @Override
    protected void onPostExecute(List<PhotoAlbumObj> list) {
        if (mGetAlbumList != null) {
            mGetAlbumList.getAlbumList(list);
        }
    }
}
