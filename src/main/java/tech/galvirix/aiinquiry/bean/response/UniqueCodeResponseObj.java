package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.botulib.bean.StringParseObj;

/**
 * 唯一编码
 */
public class UniqueCodeResponseObj extends StringParseObj {
}
