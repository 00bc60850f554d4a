package com.mellario.pay.opplugin.v2006.wostore;

/**
 * The WoStore pay environment of this process; it exists once a WoStore pay handler was made.
 */
public final class WoStoreEnv
{
  public static WoStoreEnv instance;
}
