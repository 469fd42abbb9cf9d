package tech.galvirix.mine;

/**
 * A helper class to know the IDs for all the resources. If you have received a compilation error
 * from BR class, you should check if you have synced gradle and all data binding dependencies
 * are available in the project.
 */
public class BR {
  /**
   * _all at 0 is the data binding id meaning every property; the other ids follow alphabetically
   * from 1.
   */
  public static final int _all = 0;

  public static final int content = 1;

  public static final int itemEventHandler = 2;

  public static final int model = 3;

  public static final int onAgree = 4;

  public static final int onRefuse = 5;

  public static final int viewHolder = 6;
}
