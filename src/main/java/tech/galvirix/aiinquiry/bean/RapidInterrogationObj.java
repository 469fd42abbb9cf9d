/*
 * Single flag for whether the service can be offered.
 */
package tech.galvirix.aiinquiry.bean;

public class RapidInterrogationObj {

    public boolean canService;
}
