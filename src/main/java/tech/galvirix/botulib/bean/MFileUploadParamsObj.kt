/*
 * Builds upload parameters holding a list of File objects, made from one File, one path or several
 * paths, alongside the inherited user fields.
 */
package tech.galvirix.botulib.bean

import com.android.baselib.log.ULog
import java.io.File

/**
 * @description 上传文件的参数对象
 */
class MFileUploadParamsObj : MBaseKtParamsObj {

    /**
     * Starts as an ArrayList because every constructor casts it to ArrayList to append.
     */
    var files: List<File> = ArrayList<File>()

    constructor(file: File): super() {
        (files as ArrayList<File>).add(file)
    }

    constructor(filePath: String): super() {
        try {
            (files as ArrayList<File>).add(File(filePath))
        } catch (e: Exception) {
            ULog.eT("FileUpload", e)
        }
    }

    constructor(filePaths: List<String>): super() {
        filePaths.forEach {
            try {
                (files as ArrayList<File>).add(File(it))
            } catch (e: Exception) {
                ULog.eT("FileUpload", e)
            }

        }
    }

}
