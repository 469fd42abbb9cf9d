/*
 * Requests nearby clinics for a longitude and latitude given as strings.
 */
package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 附近诊所
 */
public class NearbyClinicRequest extends MBaseJavaParamsObj {

    public String longitude;
    public String latitude;
}
