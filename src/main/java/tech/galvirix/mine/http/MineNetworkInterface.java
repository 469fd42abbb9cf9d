/*
 * Builds the mine module's endpoint URL strings from base addresses that MApiConfig.INSTANCE
 * supplies when the interface is initialized. The coin, medal and level URLs all extend
 * COIN_ROOT_URL. The others each join their own base address with a path.
 */
package tech.galvirix.mine.http;

import java.util.Locale;

import tech.galvirix.botulib.api.MApiConfig;

public interface MineNetworkInterface {
    /**
     * "api" is appended with no trailing slash, so every path built on this root starts with "/".
     */
    String COIN_ROOT_URL = MApiConfig.INSTANCE.getLifeHealthEncourageV100() + "api";
    /**
     * 获取增减勋章、云币得分流水
     */
    String COIN_DETAIL_LIST = COIN_ROOT_URL + "/gold/listGoldForUser";
    /** 获取相同会员不同时间段的流水 */
    String COIN_PLAN_LIST = COIN_ROOT_URL + "/gold/static/listUserActionForUserIdPlan";
    /** 我的勋章、云币 */
    String COIN_TOTAL = COIN_ROOT_URL + "/gold/getGoldTotalByUserId";
    String USER_LEVEL = COIN_ROOT_URL + "/level/getLevelForUserId";
    /** 健康日志添加uri */
    String API_HEALTHLOG_ADDBATCH = String.format(Locale.CHINA,
            "%s%s", MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100(), "api/signLog/addSignLog");

    /** 用户信息保存 */
    String UserinfoSaveInterface = String.format(Locale.CHINA,
            "%s%s", MApiConfig.INSTANCE.getLifeAuthorityAccountV100(), "api/userinfo/save");

    /** 会员分享codeH5 */
    String API_SHARECODE_URL = String.format(Locale.CHINA,
            "%s%s", MApiConfig.INSTANCE.getBaseApiH5(), "/invitation?referrerId=%s");

}
