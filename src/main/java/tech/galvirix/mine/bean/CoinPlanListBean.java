package tech.galvirix.mine.bean;

/**
 * The spellings servcieModule and timeShreshold match the sample keys and must stay as written.
 */
public class CoinPlanListBean {
    /**
     * classify : 5
     * continuityLogin : null
     * servcieModule :
     * logicDelete :
     * plan : false
     * createDate : 1585023433000
     * id : 7293b8d5a00e4290b9e0e03e5b510b9e
     * timeShreshold : null
     * goldNumber : 8
     * description : 10
     * updateDate : 1585023433000
     * userActionImage :
     * manageId : 0
     * userAction : 每日话题订阅
     * status :
     * rewardNumber : 2
     * type : 2
     * typeId :
     */

    /**
     * 所属类型
     */
    public int classify;
    /**
     * 连续登录
     */
    public Object continuityLogin;
    /**
     * 所属业务模块
     */
    public String servcieModule;

    public String logicDelete;

    public boolean plan;

    public long createDate;

    public String id;

    /**
     * Typed as Object, and the sample only shows null, so check the runtime type before use.
     */
    public Object timeShreshold;
    /**
     * 金币数量
     */
    public int goldNumber;

    /**
     * Text, even though the sample holds a number (10).
     */
    public String description;

    public long updateDate;

    public String userActionImage;

    public int manageId;

    public String userAction;

    public String status;

    /**
     * 奖励数量
     */
    public int rewardNumber;
    /**
     * 行为类型
     */
    public int type;

    public String typeId;
}
