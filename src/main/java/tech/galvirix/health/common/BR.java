package tech.galvirix.health.common;

/**
 * 绑定变量对应的值：
 *     _all 对应的是 0
 *     content 对应的是 1
 *     itemEventHandler 对应的是 2
 *     model 对应的是 3
 *     onAgree 对应的是 4
 *     onRefuse 对应的是 5
 *     viewHolder 对应的是 6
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
