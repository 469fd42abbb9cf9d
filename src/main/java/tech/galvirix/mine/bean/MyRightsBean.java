/*
 * Pairs an int icon value with a display name for one rights entry.
 */
package tech.galvirix.mine.bean;

public class MyRightsBean {

    public int icon ;
    public String name ;
}
