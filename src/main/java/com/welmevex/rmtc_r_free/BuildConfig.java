package com.welmevex.rmtc_r_free;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
