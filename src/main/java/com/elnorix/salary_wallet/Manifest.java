/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.elnorix.salary_wallet;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.elnorix.salary_wallet.permission.C2D_MESSAGE";
  }
}
