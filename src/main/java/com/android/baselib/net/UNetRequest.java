package com.android.baselib.net;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.baselib.UBaseApplication;
import com.android.baselib.log.ULog;
import com.android.baselib.net.bean.UBaseParamsObj;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.enums.UContentType;
import com.android.baselib.net.inter.UCallBack;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UJsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description 网络库 - OkHttp
 */
public class UNetRequest {

    //输出日志用的Tag
    private final String TAG = "NET";
    //过滤属性的,切记在使用时候 属性名称后面不要忘记加 ','
    private final String PROPERTY_FOR_FILTER = "toString,hashCode,mHeaders,mOutTime,serialVersionUID,";
    //如果使用 post 默认使用的 ContentType 类型
    private final UContentType CONTENT_TYPE = UContentType.CONTENTTYPE_FORM_URLENCODED;

    //单例模式
    private static UNetRequest mInstance;

    private UNetRequest() {
    }

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static UNetRequest getInstance() {
        if (mInstance == null) {
            synchronized (UNetRequest.class) {
                if (mInstance == null) {
                    mInstance = new UNetRequest();
                }
            }
        }
        return mInstance;
    }

    // ------------------------------------ Request Get --------------------------------------

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param netInter    请求接口
     * @description 异步请求网络数据 GET
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void get(String url, V params, Class<T> cls,
                                                                        boolean isShowStart, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        get(url, params, cls, isShowStart, 0, netInter);
    }

    /**
     * @param url         地址
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param netInter    请求接口
     * @description 异步请求网络数据 GET
     */
    public <T extends UBaseParseObj> void get(String url, Class<T> cls, boolean isShowStart, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        get(url, cls, isShowStart, 0, netInter);
    }

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param requestCode 状态码用于区分请求
     * @param netInter    请求接口
     * @description 异步请求网络数据 GET
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void get(String url, V params, Class<T> cls,
                                                                        boolean isShowStart, int requestCode, UNetInter netInter) {
        // An empty URL returns before onStart, so no callback of any kind fires. The same holds
        // for every public overload.
        if (TextUtils.isEmpty(url)) return;
        url = initGetUrl(url, params);
        Request.Builder builder = initHeaders(url, params);
        Request request = builder.get().build();
        OkHttpClient okHttpClient = initOkHttpClient(params.mOutTime);
        request(okHttpClient, url, request, cls, isShowStart, requestCode, netInter);
    }

    /**
     * @param url         地址
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param requestCode 状态码用于区分请求
     * @param netInter    请求接口
     * @description 异步请求网络数据 GET
     */
    public <T extends UBaseParseObj> void get(String url, Class<T> cls, boolean isShowStart,
                                              int requestCode, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        Request request = new Request.Builder().url(url).get().build();
        // Without a params object there is no mOutTime, so a fixed 5 second read/write timeout is
        // used.
        OkHttpClient okHttpClient = initOkHttpClient(5);
        request(okHttpClient, url, request, cls, isShowStart, requestCode, netInter);
    }

    /**
     * @param url 地址 (url?key1=value1&key2=vaule2 类似这样格式)
     * @param URL 参数解析实体类
     * @return 解析后的地址
     * @description 1.初始化GetURL参数 2.并返回
     */
    private <V extends UBaseParamsObj> String initGetUrl(String url, V URL) {
        StringBuilder urlBuilder = new StringBuilder();
        // getFields() returns only public fields, inherited ones included, which is why base class
        // fields must be listed in PROPERTY_FOR_FILTER. Their order is not specified, so query
        // parameter order may vary between runs.
        Field[] urlFs = URL.getClass().getFields();
        for (Field field : urlFs) {
            field.setAccessible(true);
            try {
                if (TextUtils.isEmpty(field.getName())) continue;
                if (PROPERTY_FOR_FILTER.contains(field.getName() + ",")) continue;
                Object object = field.get(URL);
                if (object == null) continue;
                urlBuilder.append(String.format(Locale.CHINA, "%s=%s&", field.getName(), Uri.encode(object.toString())));
            } catch (Exception e) {
                e.printStackTrace();
                ULog.INSTANCE.eT(TAG, e);
            }
        }
        // Drops the trailing '&'. For example, fields a=1, b=null, c=x give "a=1&c=x&", which
        // becomes "a=1&c=x" and then "url?a=1&c=x". With no usable fields the URL is returned
        // unchanged.
        String param = urlBuilder.length() <= 0 ? "" : urlBuilder.toString().trim()
                .substring(0, urlBuilder.length() - 1);
        if (!TextUtils.isEmpty(param)) {
            url = String.format(Locale.CHINA, "%s?%s", url, param);
        }
        return url;
    }

    // ------------------------------------ Request Post --------------------------------------

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param netInter    请求接口
     * @description 异步请求网络数据 POST (上传类型 :application/x-www-form-urlencoded)
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void post(String url, V params, Class<T> cls,
                                                                         boolean isShowStart, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        post(url, params, cls, isShowStart, 0, netInter);
    }

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param uContentType 上传数据格式类型
     * @param netInter    请求接口
     * @description 异步请求网络数据 POST
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void post(String url, V params, Class<T> cls,
                                                                         boolean isShowStart, UContentType uContentType, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        post(url, params, cls, isShowStart, uContentType, 0, netInter);
    }

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param requestCode 状态码用于区分请求
     * @param netInter    请求接口
     * @description 异步请求网络数据 POST (上传类型 :application/x-www-form-urlencoded)
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void post(String url, V params, Class<T> cls,
                                                                         boolean isShowStart, int requestCode, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        // initHeaders runs before initRequestBody. The JSON branch clears params.mHeaders only
        // while it builds the body and restores it afterwards.
        Request.Builder builder = initHeaders(url, params);
        builder.post(initRequestBody(CONTENT_TYPE, params, url));
        OkHttpClient okHttpClient = initOkHttpClient(params.mOutTime);
        request(okHttpClient, url, builder.build(), cls, isShowStart, requestCode, netInter);
    }

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param uContentType 上传数据格式类型
     * @param requestCode 状态码用于区分请求
     * @param netInter    请求接口
     * @description 异步请求网络数据 POST
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void post(String url, V params, Class<T> cls,
                                                                         boolean isShowStart, UContentType uContentType,
                                                                         int requestCode, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        Request.Builder builder = initHeaders(url, params);
        builder.post(initRequestBody(uContentType, params, url));
        OkHttpClient okHttpClient = initOkHttpClient(params.mOutTime);
        request(okHttpClient, url, builder.build(), cls, isShowStart, requestCode, netInter);
    }

    /**
     * @param params 参数解析实体类
     * @param url    地址
     * @return RequestBody 对象
     * @description 初始化RequestBody
     */
    private <V extends UBaseParamsObj> RequestBody initRequestBody(UContentType uploadType, V params, String url) {
        RequestBody requestBody = null;
        if (uploadType == UContentType.CONTENTTYPE_FORM_URLENCODED) {
            //普通POST请求上传方式: CONTENTTYPE_FORM_URLENCODED
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            StringBuilder logBuilder = new StringBuilder();
            for (Field field : params.getClass().getFields()) {
                field.setAccessible(true);
                try {
                    if (TextUtils.isEmpty(field.getName())) continue;
                    if (PROPERTY_FOR_FILTER.contains(field.getName() + ",")) continue;
                    Object object = field.get(params);
                    if (object == null) continue;
                    bodyBuilder.add(field.getName(), object.toString());
                    logBuilder.append(String.format("key:%s   value:%s   ", field.getName(), object.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    ULog.INSTANCE.eT(TAG, e);
                }
            }
            ULog.INSTANCE.eT(TAG, TextUtils.concat("参数: ( ", url, " )").toString(), "  ↳   " + logBuilder.toString(), "    ");
            requestBody = bodyBuilder.build();
        } else if (uploadType == UContentType.CONTENTTYPE_RAW_APPLICATION_JSON) {
            //POST 上传方式: CONTENTTYPE_RAW_APPLICATION_JSON
            //Json 中不包含请求头数据
            TreeMap<String, String> headers = params.mHeaders;
            params.mHeaders = null;
            // mHeaders was cleared just above so that headers stay out of the JSON body. The
            // builder already holds them because initHeaders ran first. The caller's params object
            // gets its mHeaders back once the JSON is built.
            String paramsJson = UJsonUtil.parseObj2Json(params);
            params.mHeaders = headers;
            ULog.INSTANCE.eT(TAG, TextUtils.concat("参数: ( ", url, " )").toString(), "  ↳   " + paramsJson, "    ");
            requestBody = RequestBody.create(MediaType.parse(UContentType.CONTENTTYPE_RAW_APPLICATION_JSON.getContentType()), paramsJson);
        } else if (uploadType == UContentType.CONTENTTYPE_FORM_DATA) {
            //POST 上传方式: CONTENTTYPE_FORM_DATA, one text part for each field of the form-urlencoded body
            FormBody formBody = (FormBody) initRequestBody(UContentType.CONTENTTYPE_FORM_URLENCODED, params, url);
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                    .setType(MediaType.parse(UContentType.CONTENTTYPE_FORM_DATA.getContentType()));
            for (int i = 0; i < formBody.size(); i++) {
                bodyBuilder.addFormDataPart(formBody.name(i), formBody.value(i));
            }
            requestBody = bodyBuilder.build();
        } else {
            // Other content types are only logged, and null is returned as the body.
            ULog.INSTANCE.eT(TAG, "该上传方式(" + uploadType + ")暂未实现...PF-NAN", "    ");
        }
        return requestBody;
    }

    /**
     * @param httpUrl 地址
     * @param params  头部参数
     * @return Request.Builder
     * @description 初始化Headers 数据 头部数据请都放在 mHeaders 变量中
     */
    private <V extends UBaseParamsObj> Request.Builder initHeaders(String httpUrl, V params) {
        Request.Builder builder = new Request.Builder().url(httpUrl);
        // When the caller supplied mHeaders, the device headers below are written into that same
        // map. They overwrite caller values under the same keys. Because it is a TreeMap, headers
        // are added in key order, and entries with null values are skipped.
        TreeMap<String, String> mHeaders = params.mHeaders;
        if (mHeaders == null) mHeaders = new TreeMap<>();
        //增加设备型号、系统信息、应用包名和版本号
        mHeaders.put("equipmentModel", String.format("%s,%s", Build.MODEL, Build.ID));
        mHeaders.put("systemType", "Android");
        mHeaders.put("systemVersion", Build.VERSION.RELEASE);
        mHeaders.put("appPackage", UBaseApplication.getApplication().getPackageName());
        mHeaders.put("appVersion", String.format("%s-%s", UBaseApplication.getApplication().getAppVersionCode(), UBaseApplication.getApplication().getAppVersionName()));
        Set<String> hKeys = mHeaders.keySet();
        for (String key : hKeys) {
            String value = mHeaders.get(key);
            if (value == null) continue;
            builder.addHeader(key, value);
        }
        ULog.INSTANCE.eT(TAG, TextUtils.concat("参数_Headers: ( ", httpUrl, " )").toString(), "  ↳   " + mHeaders.toString(), "    ");
        return builder;
    }

    /**
     * @param okHttpClient 客户端
     * @param url          url参数
     * @param request      请求
     * @param cls          解析类
     * @param isShowStart  是否显示开始请求 Loading ？
     * @param requestCode  状态码用于区分请求
     * @param uNetInter    接口
     * @description 网络请求( enqueue 异步执行 )
     */
    private <T extends UBaseParseObj> void request(OkHttpClient okHttpClient, String url, Request request,
                                                   Class<T> cls, boolean isShowStart, int requestCode, final UNetInter uNetInter) {
        // onStart runs synchronously on the caller's thread before the call is queued. The three
        // result callbacks are re-posted to the application handler so they do not run on OkHttp's
        // background thread.
        if (isShowStart) uNetInter.onStart(url);//开始请求
        okHttpClient.newCall(request).enqueue(new UCallBack<T>(requestCode, url, cls) {
            @Override
            public void onEnd(String url) {
                UBaseApplication.getHandler().post(() -> uNetInter.onEnd(url));
            }

            @Override
            public void onSuccess(String jsonStr, T response) {
                UBaseApplication.getHandler().post(() -> uNetInter.onSuccess(jsonStr, response));
            }

            @Override
            public void onFailed(String url, String errorMsg) {
                UBaseApplication.getHandler().post(() -> uNetInter.onFailed(url, errorMsg));
            }
        });
    }

    // ------------------------------------ Upload File --------------------------------------

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param netInter    接口
     * @description 上传文件 ( 底层会根据实体类中变量类型 ：数组、文件、其他类型自动识别 )
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void uploadFile(String url, V params,
                                                                               Class<T> cls, boolean isShowStart, UNetInter netInter) {
        if (TextUtils.isEmpty(url)) return;
        uploadFile(url, params, cls, isShowStart, 0, netInter);
    }

    /**
     * @param url         地址
     * @param params      参数
     * @param cls         解析实体类
     * @param isShowStart 是否显示开始请求 Loading ？
     * @param requestCode 状态码用于区分请求
     * @param netInter    接口
     * @description 上传文件 ( 底层会根据实体类中变量类型 ：数组、文件、其他类型自动识别 )
     */
    public <T extends UBaseParseObj, V extends UBaseParamsObj> void uploadFile(String url, V params, Class<T> cls,
                                                                               boolean isShowStart, int requestCode, UNetInter netInter) {
        MediaType mediaType = MediaType.parse(UContentType.CONTENTTYPE_FORM_DATA.getContentType());
        MediaType fileType = MediaType.parse("application/octet-stream");
        // If the form-data media type cannot be parsed, the upload is dropped and no callback
        // fires.
        if (TextUtils.isEmpty(url) || mediaType == null) return;
        Request.Builder builder = initHeaders(url, params);
        // OkHttp's MultipartBody.Builder.build() throws when no part has been added. The empty
        // leading part keeps the body buildable even when every field is null, filtered out, or a
        // missing file.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(mediaType)
                .addFormDataPart("", "");//先添加一条空数据
        StringBuilder logBuilder = new StringBuilder();
        for (Field field : params.getClass().getFields()) {
            field.setAccessible(true);
            try {
                if (TextUtils.isEmpty(field.getName())) continue;
                if (PROPERTY_FOR_FILTER.contains(field.getName() + ",")) continue;
                Object object = field.get(params);
                if (object == null) continue;
                // Only the first element decides whether a List counts as a file list. Later
                // non-File elements are skipped. A List whose first element is not a File falls
                // through and is sent as its toString() text.
                if (object instanceof List && !((List) object).isEmpty() && ((List) object).get(0) instanceof File) {
                    //文件列表: 每个存在的文件作为一个同名表单项上传
                    for (int i = 0; i < ((List) object).size(); i++) {
                        Object listItem = ((List) object).get(i);
                        if (listItem instanceof File) {
                            File file = ((File) listItem);
                            // Missing files and directories are skipped silently. Each remaining
                            // file is sent as a part with a generic binary media type.
                            if (!file.exists() || file.isDirectory()) continue;
                            multipartBodyBuilder.addFormDataPart(field.getName(), file.getName(),
                                    RequestBody.create(fileType, file));
                        }
                    }
                } else {
                    if (object instanceof File) {
                        File file = ((File) object);
                        if (file.exists() && !file.isDirectory()) {
                            multipartBodyBuilder.addFormDataPart(field.getName(), file.getName(),
                                    RequestBody.create(fileType, file));
                        }
                    } else {
                        multipartBodyBuilder.addFormDataPart(field.getName(), object.toString());
                    }
                }
                // The field is logged even when its file was skipped for not existing.
                logBuilder.append(String.format("key:%s   value:%s   ", field.getName(), object.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                ULog.INSTANCE.eT(TAG, e);
            }
        }
        ULog.INSTANCE.eT(TAG, TextUtils.concat("参数: ( ", url, " )").toString(), "  ↳   " + logBuilder.toString(), "    ");
        Request request = builder.post(multipartBodyBuilder.build()).build();
        // Uploads get at least 30 seconds. For example, mOutTime 10 becomes 30, while 45 stays 45.
        OkHttpClient okHttpClient = initOkHttpClient(Math.max(params.mOutTime, 30));
        request(okHttpClient, url, request, cls, isShowStart, requestCode, netInter);
    }

    /**
     * @return 客户端
     * @description 创建新的网络请求客户端
     */
    private OkHttpClient initOkHttpClient(int outTime) {
        // A new client and connection pool are built for every request. The pool keeps at most 5
        // idle connections for 1 second, so connections are not shared between calls. The connect
        // timeout stays at OkHttp's default. An outTime of 0 turns off the read and write
        // timeouts.
        return new OkHttpClient.Builder()
                .writeTimeout(outTime, TimeUnit.SECONDS) //设置写入超时时间
                .readTimeout(outTime, TimeUnit.SECONDS)  //设置读取数据超时时间
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();
    }

    // ------------------------------------- Down Load --------------------------------------

    /**
     * @description 下载接口
     */
    public interface UDownloadInter {

        /**
         * @param file 本地文件
         * @description 下载成功
         */
        void onSuccess(File file);

        /**
         * @param contentLength 总长度
         * @param byteLength    已下载长度
         * @description 下载进度
         */
        void onProgress(long contentLength, long byteLength);

        /**
         * @param exception 异常
         * @description 下载失败
         */
        void onFailed(Exception exception);
    }

    /**
     * @param downUrl      服务路径 ( 最好是完整路径 )
     * @param downFileName 要保存的文件名
     * @param downloadInter       监听接口
     * @description 下载文件保存到 Download 文件夹下
     */
    public void downLoad(String downUrl, String downFileName, UDownloadInter downloadInter) {
        downLoad(downUrl, 60, downFileName, downloadInter);
    }

    /**
     * @param downUrl      服务路径 ( 最好是完整路径 )
     * @param outTime      设置读写超时 (秒, 至少 60)
     * @param downFileName 要保存的文件名
     * @param downloadInter       监听接口
     * @description 下载文件保存到 Download 文件夹下
     */
    public void downLoad(String downUrl, int outTime, final String downFileName, final UDownloadInter downloadInter) {
        if (TextUtils.isEmpty(downUrl)) return;
        // 创建一个Request
        Request request = new Request.Builder().url(downUrl).addHeader("Connection", "close").build();
        // 请求加入调度, 异步执行
        OkHttpClient okHttpClient = initOkHttpClient(Math.max(outTime, 60));
        // The client above uses at least 60 seconds. Any outTime below 60, including the
        // overload's default, ends up as 60.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                downloadInter.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[1024 * 2];
                long total = 0;
                FileOutputStream fos = null;
                File directory = UBaseApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // Without an external files directory, the response is closed and onFailed is
                // called.
                if (directory == null) {
                    if (response.body() != null) response.body().close();
                    downloadInter.onFailed(new IOException("External files directory unavailable"));
                    return;
                }
                if (!directory.exists()) directory.mkdirs();
                // An existing file with the same name in that directory is overwritten.
                File file = new File(directory, downFileName);
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        if (body != null) body.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // With a null body, neither onSuccess nor onFailed is called.
                    if (body != null) {
                        is = body.byteStream();
                        // OkHttp reports -1 when the length is unknown, and that value is passed
                        // to onProgress unchanged.
                        long contentLength = body.contentLength();
                        fos = new FileOutputStream(file);
                        int len;
                        // onProgress runs on OkHttp's background thread once per read of up to
                        // 2048 bytes, not through the application handler.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            total += len;
                            //下载中
                            downloadInter.onProgress(contentLength, total);
                        }
                        // onSuccess is called inside the try block, so an exception it throws is
                        // reported through onFailed as well.
                        fos.flush();
                        //下载完成
                        downloadInter.onSuccess(file);
                    }
                } catch (Exception e) {
                    //下载失败
                    downloadInter.onFailed(e);
                } finally {
                    // Close errors are only printed. The listener has already been told of success
                    // or failure at this point.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
