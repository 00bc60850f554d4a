/*
 * Listens for shared preference changes and calls SmsPayHandler.onStatusChanged only when the
 * changed key is "status"; changes to any other key are ignored.
 */
package com.mellario.pay.opplugin.v2006.sms;

import android.content.SharedPreferences;

final class PrefsChangeListener
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final SmsPayHandler controller;

  PrefsChangeListener(SmsPayHandler controller)
  {
    this.controller = controller;
  }

  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    if (key.equals("status"))
      SmsPayHandler.onStatusChanged(this.controller);
  }
}
