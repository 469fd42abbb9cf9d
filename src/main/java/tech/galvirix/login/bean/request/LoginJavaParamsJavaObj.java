/*
 * Request body for phone login, holding a phone number and a code in public fields set by the
 * constructor.
 */
package tech.galvirix.login.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 *
 *
 * @describe 登录请求参数
 */
public class LoginJavaParamsJavaObj extends MBaseJavaParamsObj {

    public String phone;
    public String code;

    public LoginJavaParamsJavaObj(String phoneNum, String code) {
        this.phone = phoneNum;
        this.code = code;
    }

}
