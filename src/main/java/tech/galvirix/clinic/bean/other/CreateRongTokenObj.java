/*
 * Holds the instant-messaging token returned when one is created.
 */
package tech.galvirix.clinic.bean.other;

public class CreateRongTokenObj {

    public String imToken;
}
