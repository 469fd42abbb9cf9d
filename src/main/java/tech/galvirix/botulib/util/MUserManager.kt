/*
 * Keeps the signed-in user's profile, tokens and a few app-wide flags in the default USpUtil
 * preference store, one key per field, behind a lazily created process-wide singleton. Each getter
 * reads its key with a fallback, and each setter turns null into an empty string, zero or false so
 * the stored value lines up with that fallback. The two setUserInfo overloads fan a server object
 * out into the separate keys, and the profile overload also saves a JSON copy that getUserInfo
 * parses back. The property block at the end only forwards to these functions.
 */
package tech.galvirix.botulib.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UTimeUtil
import tech.galvirix.botulib.bean.LoginUserInfoObj
import tech.galvirix.botulib.bean.UserInfoInnerObj

class MUserManager private constructor() {
    companion object {
        /**
         * Renamed on the JVM because the companion property instance already compiles to a
         * getInstance() getter; Java callers see instanceOf() beside that getter, while Kotlin
         * callers can use either name.
         */
        @JvmName("instanceOf") fun getInstance() = instance

        /**
         * Created on first access under a lock, so every caller shares one object; it holds no
         * state of its own, only key names.
         */
        val instance: MUserManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MUserManager()
        }
    }

    /**
     * The key strings are what gets persisted, so renaming a constant is harmless but changing its
     * text leaves earlier saved values unreadable under the new key.
     */
    private val M_PRIVACY_POLICY_AGREED = "M_PRIVACY_POLICY_AGREED"
    private val M_MAIN_PERMISSIONS_APPLIED = "M_MAIN_PERMISSIONS_APPLIED"

    private val M_USERID = "M_USERID_2_1_5"
    private val M_USERNAME = "M_USERNAME"
    private val M_USERNICKNAME = "M_USERNICKNAME"
    private val M_USERAVATAR = "M_USERAVATAR"
    private val M_USERPHONE = "M_USERPHONE"
    private val M_USERTOKEN = "M_USERTOKEN"

    private val M_USERGENDER = "M_USERGENDER"
    private val M_USERBIRTHDAY = "M_USERBIRTHDAY"
    private val M_USERHEIGHT = "M_USERHEIGHT"
    private val M_USERWEIGHT = "M_USERWEIGHT"

    /**
     * 商城的 id 和 token
     */
    private val M_USERID_FOR_SHOP = "M_USERID_FOR_SHOP"
    private val M_USERTOKEN_FOR_SHOP = "M_USERTOKEN_FOR_SHOP"
    private val M_USER_FIRSTLOGIN = "M_USER_FIRSTLOGIN"
    private val M_USERINFO_PERFECTSTATE = "M_USERINFO_PERFECTSTATE"
    private val M_USERINFO = "M_USERINFO"

    private val M_RONG_TOKEN = "M_RONG_TOKEN"
    private val M_MEMBER_ID = "M_MRMBER_ID"
    private val M_USER_LEVEL_NAME = "M_USER_LEVEL_NAME"

    private val M_UUID = "M_UUID"
    private val M_SERVICE_PHONE = "M_SERVICE_PHONE"

    fun getUserId() = USpUtil.getInstance().getString(M_USERID, "")

    fun getUserName() = USpUtil.getInstance().getString(M_USERNAME, "")

    fun getUserNickName() = USpUtil.getInstance().getString(M_USERNICKNAME, "")

    fun getUserPhone() = USpUtil.getInstance().getString(M_USERPHONE, "")

    fun getUserToken() = USpUtil.getInstance().getString(M_USERTOKEN, "")

    fun getRongToken() = USpUtil.getInstance().getString(M_RONG_TOKEN, "")

    fun getUserIdForShop() = USpUtil.getInstance().getString(M_USERID_FOR_SHOP, "")

    fun getUserTokenForShop() = USpUtil.getInstance().getString(M_USERTOKEN_FOR_SHOP, "")


    /**
     * True only when the stored text is exactly "1"; the "0" fallback, the empty string a null
     * setter call writes, and any other value all read as false.
     */
    fun getUserIsFirstLogin() =
        TextUtils.equals(
            "1",
            USpUtil.getInstance().getString(M_USER_FIRSTLOGIN, "0")
        )

    fun getUserInfoPerfectState() = USpUtil.getInstance().getBoolean(M_USERINFO_PERFECTSTATE, false)

    fun getServicePhone() = USpUtil.getInstance().getString(M_SERVICE_PHONE, "")

    /**
     * 获取设备标识：ANDROID_ID、SERIAL、MANUFACTURER、MODEL、BRAND、DEVICE 拼接后 md5，并缓存
     */
    fun getUuId(): String {
        // No fallback is passed, so isEmpty covers both a missing and an empty stored value before
        // the identifier is rebuilt.
        var uuid = USpUtil.getInstance().getString(M_UUID)
        if (TextUtils.isEmpty(uuid)) {
            val context: Context = UBaseApplication.getApplication()
            val androidId = Settings.System.getString(
                context.contentResolver,
                Settings.System.ANDROID_ID
            )
            // The six parts are joined with hyphens and hashed, so the result changes if any part
            // differs; the hash is stored so later calls return it without reading the device
            // again.
            val uuidStr =
                androidId + "-" + Build.SERIAL + "-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.BRAND + "-" + Build.DEVICE
            uuid = MMD5Util.instance.md5(uuidStr)

            // Because the hash lives in the default store, clearUserData also drops it and the
            // next call rebuilds it from the device values.
            setUuId(uuid)
        }
        return uuid
    }

    private fun setUuId(uuid: String?) {
        USpUtil.getInstance().put(M_UUID, uuid ?: "")
    }

    fun getUserAvatar() = USpUtil.getInstance().getString(M_USERAVATAR, "")

    fun getUserGender() = USpUtil.getInstance().getInt(M_USERGENDER, 0)

    fun getUserAge() = getUserAge(getUserBirthday())

    /**
     * Compares calendar years only: a birthday late in one year against a now early in the next
     * gives 1. A null, zero or negative timestamp, a birth year equal to or after the current one,
     * and any failure parsing the formatted year all give 0.
     */
    fun getUserAge(userBirthday: Long?): Int {
        if (userBirthday != null && userBirthday > 0) {
            return try {
                val nowYear = UTimeUtil.formatTime("yyyy", System.currentTimeMillis()).toInt()
                val birthdayYear = UTimeUtil.formatTime("yyyy", userBirthday).toInt()
                val diffYear = nowYear - birthdayYear
                if (diffYear > 0) {
                    diffYear
                } else {
                    0
                }
            } catch (e: Exception) {
                0
            }
        }
        return 0
    }

    /**
     * No fallback is passed; setUserBirthday writes 0 for null, which getUserAge treats as
     * unknown.
     */
    fun getUserBirthday() = USpUtil.getInstance().getLong(M_USERBIRTHDAY)

    /**
     * Height and weight are kept as text and converted here; when nothing is stored, the "0"
     * fallback becomes 0.0.
     */
    fun getUserHeight() = USpUtil.getInstance().getString(M_USERHEIGHT, "0").toDouble()

    fun getUserWeight() = USpUtil.getInstance().getString(M_USERWEIGHT, "0").toDouble()

    fun getMemberId() = USpUtil.getInstance().getString(M_MEMBER_ID, "")

    //首次登陆用户协议和隐私政策的确认
    fun privacyPolicyAgreed() = USpUtil.getInstance().getBoolean(M_PRIVACY_POLICY_AGREED, false)

    fun setPrivacyPolicyAgreed(value: Boolean) {
        USpUtil.getInstance().put(M_PRIVACY_POLICY_AGREED, value)
    }

    fun mainPermissionsApplied() =
        USpUtil.getInstance().getBoolean(M_MAIN_PERMISSIONS_APPLIED, false)

    fun setMainPermissionsApplied(value: Boolean) {
        USpUtil.getInstance().put(M_MAIN_PERMISSIONS_APPLIED, value)
    }

    /**
     * Clears the whole default store, not only the user keys: the privacy and permission flags and
     * the cached device identifier go too. MournModelUtil keeps its flag in a separately named
     * store, which this call does not address.
     */
    fun clearUserData() {
        ULog.e("清空用户数据")
        USpUtil.getInstance().clear()
    }

    fun setUserId(userId: String?) {
        USpUtil.getInstance().put(M_USERID, userId ?: "")
    }

    fun setUserName(name: String?) {
        USpUtil.getInstance().put(M_USERNAME, name ?: "")
    }

    fun setUserNickName(nickName: String?) {
        USpUtil.getInstance().put(M_USERNICKNAME, nickName ?: "")
    }

    fun setUserPhone(phone: String?) {
        USpUtil.getInstance().put(M_USERPHONE, phone ?: "")
    }

    fun setUserToken(token: String?) {
        USpUtil.getInstance().put(M_USERTOKEN, token ?: "")
    }

    fun setUserIdForShop(memberId: String?) {
        USpUtil.getInstance().put(M_USERID_FOR_SHOP, memberId ?: "")
    }

    fun setUserTokenForShop(accessToken: String?) {
        USpUtil.getInstance().put(M_USERTOKEN_FOR_SHOP, accessToken ?: "")
    }

    fun setUserIsFirstLogin(firstLogin: String?) {
        USpUtil.getInstance().put(M_USER_FIRSTLOGIN, firstLogin ?: "")
    }

    fun setUserInfoPerfectState(improveUserInfo: Boolean?) {
        USpUtil.getInstance().put(M_USERINFO_PERFECTSTATE, improveUserInfo ?: false)
    }

    fun setUserGender(gender: Int?) {
        USpUtil.getInstance().put(M_USERGENDER, gender ?: 0)
    }

    fun setUserBirthday(birthday: Long?) {
        USpUtil.getInstance().put(M_USERBIRTHDAY, birthday ?: 0L)
    }

    fun setUserHeight(height: String?) {
        USpUtil.getInstance().put(M_USERHEIGHT, height ?: "0")
    }

    /**
     * Private, so weight is written only through setUserInfo with a profile object.
     */
    private fun setUserWeight(weight: String?) {
        USpUtil.getInstance().put(M_USERWEIGHT, weight ?: "0")
    }

    fun setUserMemberId(memberId: String?) {
        USpUtil.getInstance().put(M_MEMBER_ID, memberId ?: "")
    }

    fun setUserLevelName(levelName: String?) {
        USpUtil.getInstance().put(M_USER_LEVEL_NAME, levelName ?: "")
    }

    fun getUserLevelName() = USpUtil.getInstance().getString(M_USER_LEVEL_NAME, "")

    /**
     * Writes each field to its own key, then a JSON copy of the whole object that getUserInfo
     * reads back. A null profile blanks every listed key and stores "{}". Token keys are not
     * touched, so saving a profile after login keeps the session values.
     */
    fun setUserInfo(userInfo: UserInfoInnerObj?) {
        setUserId(userInfo?.userId)
        setUserName(userInfo?.name)
        setUserPhone(userInfo?.phone)
        setUserNickName(userInfo?.nickName)
        setUserMemberId(userInfo?.memberId)

        // Prefers the large image and falls back to the small one when the large one is null or
        // empty.
        val avatar: String? =
            if (TextUtils.isEmpty(userInfo?.largeImg)) {
                userInfo?.smallImg
            } else {
                userInfo?.largeImg
            }

        setUserAvatar(avatar)
        setUserBirthday(userInfo?.birthday)
        // Numbers are saved as text; a null height or weight becomes "0" in the setters.
        setUserHeight(userInfo?.height?.toString())
        setUserWeight(userInfo?.weight?.toString())

        USpUtil.getInstance()
            .put(M_USERINFO, if (userInfo == null) "{}" else UJsonUtil.parseObj2Json(userInfo))
    }

    /**
     * Login path: memberId goes to the shop user id key, not to the key read by getMemberId, and
     * the profile JSON and avatar are left as they were. A null object stores empty strings for
     * all seven fields written here.
     */
    fun setUserInfo(loginUserInfoObj: LoginUserInfoObj?) {
        setUserId(loginUserInfoObj?.userId)
        setUserName(loginUserInfoObj?.name)
        setUserPhone(loginUserInfoObj?.phone)
        setUserToken(loginUserInfoObj?.token)
        setUserIdForShop(loginUserInfoObj?.memberId)
        setUserTokenForShop(loginUserInfoObj?.accessToken)
        setUserIsFirstLogin(loginUserInfoObj?.firstlogin)

    }

    fun setUserAvatar(userAvatar: String?) {
        USpUtil.getInstance().put(M_USERAVATAR, userAvatar ?: "")
    }

    fun setServicePhone(servicePhone: String?) {
        USpUtil.getInstance().put(M_SERVICE_PHONE, servicePhone ?: "")
    }

    /**
     * Parses the JSON copy saved by the profile overload of setUserInfo; with nothing saved, or
     * after a null profile, it parses "{}".
     */
    fun getUserInfo(): UserInfoInnerObj {
        return UJsonUtil.parseJson2Obj(
            USpUtil.getInstance().getString(M_USERINFO, "{}"),
            UserInfoInnerObj::class.java
        )
    }

    /**
     * Unlike the other setters this takes a non-null string, so there is no empty fallback.
     */
    fun setRongToken(rongToken: String) {
        USpUtil.getInstance().put(M_RONG_TOKEN, rongToken)
    }

    /*
     * Property forms of the accessors above, for Kotlin callers that read and write them as
     * properties (manager.userId, manager.userToken = ...). Their JVM names differ so that Java
     * keeps calling the functions.
     */
    val userId: String @JvmName("userIdValue") get() = getUserId()
    val userName: String @JvmName("userNameValue") get() = getUserName()
    val uuId: String @JvmName("uuIdValue") get() = getUuId()
    val userIdForShop: String @JvmName("userIdForShopValue") get() = getUserIdForShop()
    val userIsFirstLogin @JvmName("userIsFirstLoginValue") get() = getUserIsFirstLogin()
    val memberId: String @JvmName("memberIdValue") get() = getMemberId()
    var userToken @JvmName("userTokenValue") get() = getUserToken()
        @JvmName("userTokenValue") set(value) = setUserToken(value)
    var userPhone @JvmName("userPhoneValue") get() = getUserPhone()
        @JvmName("userPhoneValue") set(value) = setUserPhone(value)
    var userNickName @JvmName("userNickNameValue") get() = getUserNickName()
        @JvmName("userNickNameValue") set(value) = setUserNickName(value)
    var userTokenForShop @JvmName("userTokenForShopValue") get() = getUserTokenForShop()
        @JvmName("userTokenForShopValue") set(value) = setUserTokenForShop(value)
    var userAvatar @JvmName("userAvatarValue") get() = getUserAvatar()
        @JvmName("userAvatarValue") set(value) = setUserAvatar(value)
    var servicePhone @JvmName("servicePhoneValue") get() = getServicePhone()
        @JvmName("servicePhoneValue") set(value) = setServicePhone(value)
    var userLevelName @JvmName("userLevelNameValue") get() = getUserLevelName()
        @JvmName("userLevelNameValue") set(value) = setUserLevelName(value)
    /**
     * Declared nullable so assignments may pass null, which setUserInfoPerfectState stores as
     * false; reads still return the stored Boolean.
     */
    var userInfoPerfectState: Boolean? @JvmName("userInfoPerfectStateValue") get() = getUserInfoPerfectState()
        @JvmName("userInfoPerfectStateValue") set(value) = setUserInfoPerfectState(value)
    // read as getUserInfo() does, but keeping the JSON reader's platform type, so callers may also
    // assign a nullable profile
    var userInfo @JvmName("userInfoValue") get() = UJsonUtil.parseJson2Obj(USpUtil.getInstance().getString(M_USERINFO, "{}"), UserInfoInnerObj::class.java)
        @JvmName("userInfoValue") set(value) = setUserInfo(value)
}
