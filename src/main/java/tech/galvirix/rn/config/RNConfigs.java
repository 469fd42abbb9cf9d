/*
 * Holds the route names handed to React root views, plus the action strings and extra key used by
 * the JS bridge for local broadcasts.
 */
package tech.galvirix.rn.config;

public class RNConfigs {

    /**
     * The fragments pass these route names to getReactRootView to pick which page the view shows.
     */
    public static final String RN_ROUTER_PAGE_LOGIN = "LoginPage";

    public static final String RN_ROUTER_PAGE_SYMPTOM = "SymptomHomePage";

    public static final String RN_ROUTER_PAGE_DISEASE = "DiseaseHomePage";

    public static final String RN_ROUTER_PAGE_DRUGS = "DrugsHomePage";
    
    public static final String RN_ROUTER_PAGE_INGREDIENTS = "IngredientsHomePage";

    /**
     * BTModule.showTabbar sends ACTTION_SHOW_TAB_BAR with a boolean extra under KEY_IS_SHOW.
     */
    public static final String RN_ROUTER_PAGE_RECIPES = "RecipesHomePage";

    /**
     * 显示和隐藏tabbar的广播
     */
    public static final String ACTTION_SHOW_TAB_BAR = "com.galvirix.rn.switch.tabbar";

    /**
     * 显示和隐藏tabbar的广播 为了传递Rn显示和隐藏的状态而设置的key
     */
    public static final String KEY_IS_SHOW = "isShow";

    /**
     * 用于跳转到登录操作
     */
    public static final String ACTTION_SKIP_LOGIN = "com.galvirix.rn.skip.login";
    /**
     * 用于rn端页面调原生传递路由
     */
    public static final String ACTION_ROUTE_PAGE = "com.galvirix.rn.route.page";

}
