/*
 * Wraps the single canService flag, which stays false unless set.
 */
package tech.galvirix.clinic.bean.other;

public class DoctorStateObj {

    /**
     * canService : true
     */

    public boolean canService;
}
