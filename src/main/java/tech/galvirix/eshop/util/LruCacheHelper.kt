/*
 * Stores and reads text in a disk LRU cache under the app's external cache directory, asking for
 * storage permission and opening the cache anew on every call. push, get and getString normalise
 * the key with toMathchReg and do their cache work inside open's callback, so results reach
 * callers through a block, not a return value. If permission is denied, nothing runs and no block
 * is called.
 */
package tech.galvirix.eshop.util

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File

object LruCacheHelper {

    fun open(block: (DiskLruCache) -> Unit) {
        PermissionUtils
            .permission(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val file = File(Utils.getApp().externalCacheDir, "lrucache")
                    // Cache version 1, one value per entry and a 10 MiB size cap; use closes the
                    // cache after block returns.
                    val receiver = DiskLruCache.open(
                        file,
                        1,
                        1,
                        1024 * 1024 * 10L
                    )
                    receiver.use(block)
                }

                override fun onDenied() {

                }
            }).request()
    }

    fun push(key: String, obj: Any) {
        if (key.toMathchReg().isEmpty()) return
        open {
            // edit gives null while another edit of this key is open; then nothing is written.
            val editor = it.edit(key.toMathchReg()) ?: return@open
            val outputStream = editor.newOutputStream(0)
            val input = obj.toString().toByteArray()
            outputStream.use { stream -> stream.write(input) }
            editor.commit()
        }
    }

    fun get(key: String, block: (ByteArray) -> Unit) {
        if (key.toMathchReg().isEmpty()) return
        open {
            val editor = it.get(key.toMathchReg())
            // A missing entry yields an empty array.
            block(editor?.getInputStream(0)?.let { stream -> ConvertUtils.inputStream2Bytes(stream) } ?: byteArrayOf())
        }
    }

    fun getString(key: String, block: (String) -> Unit) {
        if (key.toMathchReg().isEmpty()) {
            block("")
            return
        }
        open {
            val editor = it.get(key.toMathchReg())
            block(String((editor?.getInputStream(0)?.let { stream -> ConvertUtils.inputStream2Bytes(stream) }) ?: byteArrayOf()))
        }
    }

    /**
     * Keeps only letters and digits, lowercases them and shortens keys longer than 30 chars
     * to their first and last 10 chars.
     */
    fun String.toMathchReg(): String {
        val sb = StringBuilder()
        for (c in this) {
            val lower = c.toLowerCase()
            if (lower in 'a'..'z' || lower in '0'..'9' || lower in 'A'..'Z') {
                sb.append(c)
            }
        }
        var output = sb.toString().toLowerCase()

        if (output.length > 30) {
            // A 40-char key keeps chars 0–9 and 30–39, so 20 chars remain.
            output = "${output.substring(0, 10)}${output.subSequence(output.length - 10, output.length)}"
        }
        return output
    }
}
