package com.mellario.pay.opplugin.v2006.wostore;

import android.content.Context;

/**
 * The WoStore pay environment of this process; it exists once a WoStore pay handler was made.
 */
public final class WoStoreEnv
{
  public static WoStoreEnv instance;

  final Context context;

  WoStoreEnv(Context context)
  {
    this.context = context;
  }
}
