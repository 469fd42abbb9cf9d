package tech.galvirix.aiinquiry.bean.response;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MNearClinicObj;

/**
 * 附近诊所响应对象
 */

public class NearbyClinicResponseObj extends MBaseParseObj<ArrayList<MNearClinicObj>>{
}
