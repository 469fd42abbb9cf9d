/*
 * One entry in a user's gold coin history: the user action behind it, the coin amount and the
 * total, the business module, and creation and update times.
 */
package tech.galvirix.mine.bean;

public class CoinDetailListBean {
    /**
     * 用户操作
     */
    public String userAction;

    /**
     * 创建时间
     */
    public long createDate;

    /**
     * id
     */
    public String id;

    /**
     * 金币数量
     */
    public int goldNumber;

    /**
     * 逻辑删除
     */
    public String logicDelete;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 金币总量
     */
    public int goldTotal;

    /**
     * 所属业务模块
     */
    public String serviceModule;

    /**
     * 修改时间
     */
    public long updateDate;
}
