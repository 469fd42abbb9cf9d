/*
 * Kotlin extensions that check Android runtime permissions and request them through Activity
 * Result launchers, reporting the outcome through onGranted and onDenied callbacks. The
 * single-permission helpers delegate to requirePermission or checkOrRequirePermission, and the
 * video helper delegates to requirePermissions. When isAboveM() is false, or the permission is
 * already held, onGranted runs at once without any prompt. Otherwise a new launcher is registered
 * for each call and launched immediately. requirePermission keeps per-permission state in the
 * process-wide neverAskAgainList map, so its denial reports depend on earlier denials of the same
 * permission.
 */
package tech.galvirix.health.common.ext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import tech.galvirix.health.common.helper.isAboveM

fun ComponentActivity.applyStorage(onDenied: (neverAsk: Boolean) -> Unit = {}, onGranted: () -> Unit = {})
        = requirePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, onDenied, onGranted)

fun ComponentActivity.checkOrRequireStorage(onDenied: () -> Unit = {}, onGranted: () -> Unit = {})
        = checkOrRequirePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, onDenied, onGranted)

fun ComponentActivity.requireCamera(onDenied: (neverAsk: Boolean) -> Unit = {}, onGranted: () -> Unit = {})
        = requirePermission(Manifest.permission.CAMERA, onDenied, onGranted)

fun ComponentActivity.checkOrRequireCamera(onDenied: () -> Unit = {}, onGranted: () -> Unit = {})
        = checkOrRequirePermission(Manifest.permission.CAMERA, onDenied, onGranted)

fun ComponentActivity.requireVideo(onDenied: () -> Unit = {}, onGranted: () -> Unit = {})
        = requirePermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        , onDenied, onGranted)

fun ComponentActivity.requireAudio(onDenied: (neverAsk: Boolean) -> Unit = {}, onGranted: () -> Unit = {})
        = requirePermission(Manifest.permission.RECORD_AUDIO, onDenied, onGranted)

fun ComponentActivity.requireLocation(onDenied: (neverAsk: Boolean) -> Unit = {}, onGranted: () -> Unit = {})
        = requirePermission(Manifest.permission.ACCESS_FINE_LOCATION, onDenied, onGranted)

fun ComponentActivity.checkOrRequireLocation(onDenied: () -> Unit = {}, onGranted: () -> Unit = {})
        = checkOrRequirePermission(Manifest.permission.ACCESS_FINE_LOCATION, onDenied, onGranted)

fun ComponentActivity.requireContacts(onDenied: (neverAsk: Boolean) -> Unit = {}, onGranted: () -> Unit = {})
        = requirePermission(Manifest.permission.READ_CONTACTS, onDenied, onGranted)

fun ComponentActivity.checkOrRequireContacts(onDenied: () -> Unit = {}, onGranted: () -> Unit = {})
        = checkOrRequirePermission(Manifest.permission.READ_CONTACTS, onDenied, onGranted)

/**
 * 检测 permission 是否授权，未授权并且选择不再提示后，禁止在此申请
 */
private val neverAskAgainList by lazy { HashMap<String, Boolean>() }
/**
 * Works out neverAsk from the rationale flag and the stored map entry. First, a denial with the
 * rationale shown stores false and reports neverAsk as false. The next denial, with no rationale,
 * finds false, stores true and still reports false. Any later denial reports true.
 */
@SuppressLint("MissingPermission")
fun ComponentActivity.requirePermission(permission: String
                                        , onDenied: (neverAsk: Boolean) -> Unit = {}
                                        , onGranted: () -> Unit = {}) {
    if (isAboveM() && !checkPermission(permission)) {
        val launcher = registerForActivityResult(RequestPermission()) { granted ->
            when {
                granted -> onGranted()
                shouldShowRationale(permission) -> {
                    neverAskAgainList[permission] = false
                    onDenied(false)
                }
                // A missing entry also lands in the else branch. So a first-ever denial without a
                // rationale reports neverAsk as true.
                neverAskAgainList[permission] == false -> {
                    neverAskAgainList[permission] = true
                    onDenied(false)
                }
                else -> onDenied(true)
            }
        }
        launcher.launch(permission)
    } else {
        onGranted()
    }
}

@SuppressLint("MissingPermission")
fun ComponentActivity.checkOrRequirePermission(permission: String
                                               , onDenied: () -> Unit = {}
                                               , onGranted: () -> Unit = {}) {
    if (isAboveM() && !checkPermission(permission)) {
        when {
            // If a rationale is due, onDenied runs without prompting, and the caller decides
            // whether to explain first.
            shouldShowRationale(permission) -> onDenied()
            else -> {
                val launcher = registerForActivityResult(RequestPermission()) { granted ->
                    (if (granted) onGranted else onDenied)()
                }
                launcher.launch(permission)
            }
        }
    } else {
        onGranted()
    }
}

/**
 * The platform also returns false before the permission has ever been requested. That is why
 * requirePermission needs the map to tell the cases apart.
 */
inline fun Activity.shouldShowRationale(permission: String) = shouldShowRequestPermissionRationale(permission)

fun ComponentActivity.requirePermissions(permissions: Array<String>
                                         , onDenied: () -> Unit = {}
                                         , onGranted: () -> Unit = {}) {
    // Unlike the single-permission paths, this does not pre-check whether permissions are granted.
    // On M and above it always launches the request.
    if (!isAboveM()) {
        onGranted()
    } else {
        val launcher = registerForActivityResult(RequestMultiplePermissions()) { map ->
            map.values.forEach { granted ->
                if (!granted) {
                    onDenied()
                    return@registerForActivityResult
                }
            }
            onGranted()
        }
        launcher.launch(permissions)
    }
}

/**
 * Below M these report true, matching the request helpers that grant immediately there.
 */
fun Context.checkStorage()      = if (!isAboveM()) true else checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
fun Context.checkCamera()       = if (!isAboveM()) true else checkPermission(Manifest.permission.CAMERA)
fun Context.checkAudio()        = if (!isAboveM()) true else checkPermission(Manifest.permission.RECORD_AUDIO)
fun Context.checkContacts()     = if (!isAboveM()) true else checkPermission(Manifest.permission.READ_CONTACTS)
fun Context.checkLocation()     = if (!isAboveM()) true else checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * True only for an exact PERMISSION_GRANTED result. Every other result, including
 * PERMISSION_DENIED, gives false.
 */
inline fun Context.checkPermission(permission: String): Boolean
        = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
