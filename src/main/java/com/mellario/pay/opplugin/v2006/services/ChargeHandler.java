package com.mellario.pay.opplugin.v2006.services;

import android.os.Handler;
import android.os.Looper;

final class ChargeHandler extends Handler {

  ChargeHandler(SkyPayRemoteAPKService service) {
    super(Looper.getMainLooper());
  }
}
