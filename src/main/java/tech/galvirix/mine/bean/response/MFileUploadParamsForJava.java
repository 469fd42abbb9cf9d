/*
 * Carries one File as the data of an upload request built on the UBaseParamsObj parameter base.
 */
package tech.galvirix.mine.bean.response;

import com.android.baselib.net.bean.UBaseParamsObj;

import java.io.File;

public class MFileUploadParamsForJava extends UBaseParamsObj {

    /**
     * 文件数据
     */
    public File file;

    public MFileUploadParamsForJava(File file) {
        this.file = file;
    }
}
