package tech.galvirix.botulib.util

import java.math.BigInteger
import java.security.MessageDigest

class MMD5Util {
    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MMD5Util() };
    }

    fun md5(str: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the text as UTF-8.
            messageDigest.update(str.toByteArray())
            // Leading zero digits are padded back, so the result is always 32 hex
            // characters.
            return BigInteger(1, messageDigest.digest()).toString(16).padStart(32, '0');
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Callers get this fixed text instead of an exception.
        return "md5-failed"
    }
}
