/*
 * Runtime API-level checks, each true when the device SDK_INT is at or above the named release.
 */
package tech.galvirix.health.common.helper

import android.os.Build

inline fun isAboveL() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

inline fun isAboveM() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

inline fun isAboveN() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

inline fun isAboveO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
