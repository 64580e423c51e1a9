/*
 * Declares one custom permission name as a string constant for other code to reference.
 */
package com.mivaren.jiuyanghealth;

public final class Manifest {
  public static final class permission {
    public static final String jiuyanghealth = "getui.permission.GetuiService.com.intheway.jiuyanghealth";
  }
}
