package com.dalvaDor.ramkathahindi;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
