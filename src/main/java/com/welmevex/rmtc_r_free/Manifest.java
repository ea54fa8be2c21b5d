/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.welmevex.rmtc_r_free;

public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with this class's own package name.
     */
    public static final String C2D_MESSAGE = "com.welmevex.rmtc_r_free.permission.C2D_MESSAGE";
  }
}
