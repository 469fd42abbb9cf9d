/*
 * Pharmacy listing with picture, score, name, address, id and a value-with-unit pair.
 */
package tech.galvirix.aiinquiry.bean;

public class PharmacyObj {

    public String shopPicture;
    public double score;
    public String value;
    public String name;
    public String unit;
    public String id;
    public String address;
}
