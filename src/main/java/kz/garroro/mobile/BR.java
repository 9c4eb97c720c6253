/*
 * Fixed integer ids by which binding variables are addressed, with _all as 0.
 */
package kz.garroro.mobile;

public class BR {
  public static final int _all = 0;

  public static final int act = 1;

  public static final int obj = 2;
}
