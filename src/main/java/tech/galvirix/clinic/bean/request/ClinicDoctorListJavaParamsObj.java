/*
 * Request parameters for a clinic's doctor list, paged by pageNo and pageSize.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ClinicDoctorListJavaParamsObj extends MBaseJavaParamsObj {

    /**
     * questionType starts at 1 and pageSize at 10, while pageNo keeps Java's default 0 unless set.
     */
    public int questionType = 1;
    public int pageNo;
    public int pageSize = 10;
    public String appClinicId;
}
