package tech.galvirix.businesscomponent;

/**
 * Binding variable ids. The app shares one id space, so the values match tech.galvirix.biconlife.BR
 * and the keys in DataBinderMapperImpl's InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int content = 1;

  public static final int itemEventHandler = 2;

  public static final int model = 3;

  public static final int onAgree = 4;

  public static final int onRefuse = 5;

  public static final int viewHolder = 6;
}
