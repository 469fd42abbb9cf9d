/*
 * Fixed integer ids for data-binding variable names, running from 0 for _all up to 6 for
 * viewHolder.
 */
package tech.galvirix.biconlife;

public class BR {
  public static final int _all = 0;

  public static final int content = 1;

  public static final int itemEventHandler = 2;

  public static final int model = 3;

  public static final int onAgree = 4;

  public static final int onRefuse = 5;

  public static final int viewHolder = 6;
}
