/*
 * Requests pharmacies for a position one page at a time. Coordinates are turned into strings with
 * String.valueOf, and the page size is fixed at 15.
 */
package tech.galvirix.aiinquiry.bean.request;

/**
 * 药房方案 请求参数
 */
public class AdvicePharmacyRequestObjJava extends AiInquiryBaseJavaRequestObj {

    public AdvicePharmacyRequestObjJava(double longitude, double latitude, int pageNo) {
        this.longitude = String.valueOf(longitude);
        this.latitude = String.valueOf(latitude);
        this.pageNo = pageNo;
    }

    public String longitude;
    public String latitude;
    public int pageNo;
    public int pageSize = 15;
}
