/*
 * Request parameters for a paged medical institution list, with optional coordinates.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class MedicalInstitutionJavaParamsObjJava extends MBaseJavaPageJavaParamsObj {
    /**
     * With this constructor latitude and longitude stay null.
     */
    public MedicalInstitutionJavaParamsObjJava(int pageNo) {
        super(pageNo);
    }

    /**
     * The coordinates are stored as text through String.valueOf, so a latitude of 31.5 becomes
     * "31.5". The page number is set first through the one-argument constructor.
     */
    public MedicalInstitutionJavaParamsObjJava(int pageNo, double latitude, double longitude) {
        this(pageNo);
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
    }

    public String latitude;
    public String longitude;
}
