/*
 * Forwards both calls unchanged to the eshop SpannableStringUtil, so any change to phone link
 * handling belongs there. The private constructor keeps this holder of static methods from being
 * created.
 */
package tech.galvirix.ecommerce.util;

import android.content.Context;
import android.widget.TextView;

/**
 * 物流信息里的电话号码变成可点击的 tel: 链接；与商城的 tech.galvirix.eshop.util.SpannableStringUtil 是同一个实现
 */
public final class SpannableStringUtil {

    private SpannableStringUtil() {
    }

    public static void setTelUrl(Context context, TextView tv, String text) {
        tech.galvirix.eshop.util.SpannableStringUtil.setTelUrl(context, tv, text);
    }

    public static CharSequence zhuanHuanTelUrl(Context context, String text) {
        return tech.galvirix.eshop.util.SpannableStringUtil.zhuanHuanTelUrl(context, text);
    }
}
