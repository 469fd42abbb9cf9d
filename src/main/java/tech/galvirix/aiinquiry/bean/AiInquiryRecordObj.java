/*
 * Serializable record of one past inquiry: the person's details, when it was made, and a list of
 * scored disease results.
 */
package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AiInquiryRecordObj implements Serializable {

    public String id;
    public String createDate;
    public String name;
    public String gender;
    public int age;
    public String none;
    public String nameId;
    public String optional;
    public String append;
    public String pregnancyFlag;
    public long timestemp;
    public ArrayList<RusultObj> result;

    public AiInquiryRecordObj() {
    }

    public AiInquiryRecordObj(String createDate) {
        this.createDate = createDate;
    }

    /**
     * As a non-static inner class, each RusultObj needs an enclosing record to be created and
     * keeps a reference to it, so serializing a result also serializes its record.
     */
    public class RusultObj implements Serializable {

        public String recordId;
        public String probability;
        public String diseaseId;
        public String diseaseName;
    }
}
