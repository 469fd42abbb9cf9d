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
            // Leading zero digits are dropped, so a digest starting with 0x0a gives 31 hex
            // characters.
            return BigInteger(1, messageDigest.digest()).toString(16);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Callers get this fixed text instead of an exception.
        return "md5-failed"
    }
}
