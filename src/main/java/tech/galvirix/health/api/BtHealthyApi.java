package tech.galvirix.health.api;

import tech.galvirix.botulib.api.MApiConfig;

/**
 * 健康模块接口地址。Interface fields are implicitly static final and built once, when the
 * interface is first used. Entries ending in "?token=" need the caller to append the token.
 */
public interface BtHealthyApi {

    /*---------------------------- 体征 life-bodysigns-bodysigns ----------------------------*/

    /**
     * 添加体征记录(批量)
     */
    String API_HEALTHLOG_ADDBATCH = MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100() + "api/signLog/addSignLog";

    /**
     * 今日体征数据列表
     */
    String API_HEALTHLOG_QUERYSIGNLIST = MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100() + "api/signLog/querySignList";

    /**
     * 某天的体征记录
     */
    String API_HEALTHLOG_QUERYHEALTHLOGS = MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100() + "api/signLog/querySignLogs";

    /**
     * 近七天的体征数据
     */
    String API_HEALTH_GET_SEVEN_SIGNS = MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100() + "api/signLog/getSevenSigns";

    /**
     * 体征日历(有记录的日期)
     */
    String API_SIGN_DATA_GET_CALENDAR = MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100() + "api/signLog/getCalendar";

    /**
     * 健康数据标签(页签)
     */
    String API_HEATHLY_DATA_TAG = MApiConfig.INSTANCE.getLifeBodysignsBodysignsV100() + "api/sign/static/queryTags";

    /*---------------------------- 饮食 life-foods-foods ----------------------------*/

    /**
     * 添加饮食记录(批量)
     */
    String API_DIETLOG_ADDBATCH = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/dietLog/addBatch";

    /**
     * 某天的饮食记录
     */
    String API_DIETLOG_QUERYDIETLOGS = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/dietLog/queryDietLogs";

    /**
     * 修改饮食记录
     */
    String API_UPDATE_FOOD_RECORD = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/dietLog/update";

    /**
     * 删除饮食记录
     */
    String API_DELETE_FOOD_RECORD = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/dietLog/delete";

    /**
     * 近七天的饮食数据
     */
    String API_HEALTH_GET_SEVEN_FOODS = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/dietLog/getSevenFoods";

    /**
     * 饮食日历(有记录的日期)
     */
    String API_DIET_DATA_GET_CALENDAR = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/dietLog/getCalendar";

    /**
     * 饮食分析(H5页面)，%s 为用户token，由调用方 String.format 填入
     */
    String API_DIET_DIETANALYSIS = MApiConfig.INSTANCE.getBaseApiH5() + "/dietAnalysis?token=%s";

    /**
     * 搜索食物
     */
    String API_SEARCH_HEALTH_FOOD = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/food/static/searchFood";

    /**
     * 按食物类别估算重量
     */
    String API_GET_FOOD_WEIGHT = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/food/static/getFoodWeight";

    /**
     * 推荐食谱
     */
    String API_RECIPES_RECOMMENDEDRECIPES = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/recipes/static/recommendedRecipes";

    /**
     * 推荐摄入能量
     */
    String API_RECIPES_RECOMMENDEDENERGY = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/recipes/recommendedEnergy";

    /**
     * 按id查询推荐能量
     */
    String API_RECOMMENDED_ENERGY_SELECTBYID = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/recommendedEnergy/selectById";

    /**
     * 食物计量单位
     */
    String API_RECIPES_GETFOODMEASUREMENTUNIT = MApiConfig.INSTANCE.getLifeFoodsFoodsV100() + "api/recipes/static/getFoodMeasurementUnit";

    /*---------------------------- 百科 life-cyclopedia-cyclopedia ----------------------------*/

    /**
     * 食物详情
     */
    String API_NEW_FOOD_GETFOODDETAIL = MApiConfig.INSTANCE.getLifeCyclopediaCyclopediaV100() + "api/food/static/getFoodDetail";

    /**
     * 食材详情
     */
    String API_NEW_INGREDIENT_DETAIL = MApiConfig.INSTANCE.getLifeCyclopediaCyclopediaV100() + "api/ingredient/static/getIngredientDetail";

    /*---------------------------- 运动 life-sports-sports ----------------------------*/

    /**
     * 首页推荐运动能量
     */
    String API_SPORT_ADVICE_RNERGY = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/adviceEnergy";

    /**
     * 近七天运动能量
     */
    String API_SPORT_SEVEN_ENERGY = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/sevenEnergy";

    /**
     * 某天的运动能量
     */
    String API_SPORT_ONE_DAY_ENERGY = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/oneDayEnergy";

    /**
     * 运动日历(有记录的日期)
     */
    String API_SPORT_CALENDAR_ENERGY = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/calendarEnergy";

    /**
     * 某天已做的运动项目
     */
    String API_SPORT_HAVE_PROJECTS = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/haveProjects";

    /**
     * 推荐运动项目
     */
    String API_SPORT_ADVICE_PROJECTS = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/adviceProjects";

    /**
     * 运动分类
     */
    String API_SPORT_CLASSIFY = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/static/classify";

    /**
     * 运动项目列表(按分类或名称)
     */
    String API_SPORT_LIST_DATA = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sport/static/listProjects";

    /**
     * 添加运动记录(批量)
     */
    String API_SPORT_ADD_LIST_DATA = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sportLog/addBatch";

    /**
     * 修改运动记录
     */
    String API_SPORT_MODIFY_DATA = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sportLog/update";

    /**
     * 删除运动记录
     */
    String API_SPORT_DELETE_DATA = MApiConfig.INSTANCE.getLifeSportsSportsV100() + "api/sportLog/delete";

    /*---------------------------- 提醒 life-health-health ----------------------------*/

    /**
     * 用药提醒数据
     */
    String API_MEDREMIN_DATA = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/medRemind/query";

    /**
     * 添加用药提醒
     */
    String API_ADD_MEDREMIN = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/medRemind/add";

    /**
     * 今日提醒
     */
    String API_HEALTHLOG_REMINDPUSH = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remindPush/queryRemind";

    /**
     * 打开或关闭一条提醒(提醒id)
     */
    String API_HEALTHLOG_REMINDPUSH_OPENCLOSEREMIND = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remindPush/openCloseRemind";

    /**
     * 关闭今日提醒
     */
    String API_REMINDPUSH_CLOSEREMIND = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remindPush/closeRemind";

    /**
     * 健康提醒列表
     */
    String apiHealthRemindList = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/remindList?token=";

    /**
     * 血压、血糖提醒查询
     */
    String apiRemindBlood = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/blood/query?token=";

    /**
     * 血压、血糖提醒修改
     */
    String apiRemindBloodModify = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/blood/modify?token=";

    /**
     * 复诊提醒查询
     */
    String apiRemindVisitQuery = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/visit/query?token=";

    /**
     * 复诊提醒修改
     */
    String apiRemindVisitModify = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/visit/modify?token=";

    /**
     * 自定义提醒查询
     */
    String apiCustomQueryRemind = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/custom/query?token=";

    /**
     * 添加自定义提醒
     */
    String apiCustomAddRemind = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/custom/add?token=";

    /**
     * 修改自定义提醒
     */
    String apiCustomModifyRemind = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/custom/modify?token=";

    /**
     * 删除自定义提醒
     */
    String apiCustomDeleteRemind = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/custom/delete?token=";

    /**
     * 用药提醒的药品列表
     */
    String apiRemindDrugsList = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/list?token=";

    /**
     * 打开或关闭一种药的提醒
     */
    String apiRemindDrugStatus = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/status?token=";

    /**
     * 添加用药提醒的药品
     */
    String apiDdRemindDrug = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/add?token=";

    /**
     * 修改用药提醒的药品
     */
    String apiUpdateRemindDrug = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/update?token=";

    /**
     * 用药提醒的药品详情(药品id)
     */
    String apiAddDrugsInfo = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/info?token=";

    /**
     * 删除用药提醒的药品
     */
    String apideleteRemind = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/delete?token=";

    /**
     * 处方推荐的用药
     */
    String apiRemindRecipeDrug = MApiConfig.INSTANCE.getLifeHealthHealthV100() + "api/remind/drug/recipeDrugs?token=";

    /**
     * 按名称搜索药品(排序)
     */
    String apiDrugQueryByWordsSort = MApiConfig.INSTANCE.getLifeMedicalMedicalV100() + "api/drug/queryByWordsSort?token=";

    /*---------------------------- 其他 ----------------------------*/

    /**
     * 首页公告列表
     */
    String apiNoticeList = MApiConfig.INSTANCE.getLifeComponentBaseV100() + "api/base/notice/static/noticeList";

    /**
     * 字典子项列表(字典code)
     */
    String API_FIND_CHILD_LIST = MApiConfig.INSTANCE.getLifeComponentBaseV100() + "api/base/dict/static/findChildList";

    /**
     * 推荐商品(按商品类型)
     */
    String API_ECOMMERCE_RECOMENDGOODS = MApiConfig.INSTANCE.getLifeMallShopsV100() + "api/ecommerce/static/recomendGoods";

    /**
     * 当前用户是否为店员(data不为空即是)
     */
    String API_IS_SELLER = MApiConfig.INSTANCE.getLifeMallShops() + "api/shops/isSeller";
}
