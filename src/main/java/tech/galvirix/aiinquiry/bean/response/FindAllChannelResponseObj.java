package tech.galvirix.aiinquiry.bean.response;

import java.util.List;

import tech.galvirix.aiinquiry.bean.NewsChannelInfo;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 获取所有频道
 */
public class FindAllChannelResponseObj extends MBaseParseObj<List<NewsChannelInfo>> {
}
