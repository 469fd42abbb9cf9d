package tech.galvirix.mine.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

//退出登录
public class LoginOutResponseObj extends MBaseParseObj<String> {
}
