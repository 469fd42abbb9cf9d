/*
 * Pairs a data type id with its display name.
 */
package tech.galvirix.health.bean;

public class HealthyDataTitleObj {


    /**
     * typeId : 04
     * typeName : 血氧
     */

    public String typeId;
    public String typeName;
}
