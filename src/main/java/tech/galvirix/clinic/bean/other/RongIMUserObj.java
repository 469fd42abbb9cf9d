package tech.galvirix.clinic.bean.other;

/**
 * IM user. nickName, petName and userName are separate fields, and none is filled from another.
 */
public class RongIMUserObj {

    /**
     * nickName : 昵称
     * photo : 头像
     * userRole : U 用户的角色 ，U 代表用户 D 代表医生
     * userId : 融云id
     * state : A A 正常 B 禁用 C 注销
     */

    public String nickName;
    public String petName;
    public String photo;
    public String userRole;
    public String userId;
    public String state;
    public String userName;
}
