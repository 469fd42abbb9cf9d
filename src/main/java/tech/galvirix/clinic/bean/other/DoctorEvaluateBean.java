/*
 * Holds one review of a doctor; content and avatar are typed Object.
 */
package tech.galvirix.clinic.bean.other;

public class DoctorEvaluateBean {

    public String doctorName;
    public Object evaContent;
    public String evaTime;
    public Object headUrl;
    public String id;
    public String service;

}
