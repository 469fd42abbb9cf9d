package tech.galvirix.mine.enums

import tech.galvirix.mine.R

/**
 * 用户等级
 */
enum class MineUserLevelEnum(var levelName: String, var levelIconId: Int) {

    /**
     * levelIconId holds a mipmap drawable resource id, not a URL string.
     */
    LEVEL_1("启蒙者", R.mipmap.mine_icon_user_level_1),
    LEVEL_2("践行者", R.mipmap.mine_icon_user_level_2),
    LEVEL_3("布道者", R.mipmap.mine_icon_user_level_3),
    LEVEL_4("引领者", R.mipmap.mine_icon_user_level_4)

}
