package com.mellario.pay.opplugin.v2006.services;

import android.os.Binder;

/**
 * Binder of the remote pay service; a client in the same process takes the service from it.
 */
public class LocalBinder extends Binder {

  final SkyPayRemoteAPKService service;

  LocalBinder(SkyPayRemoteAPKService service) {
    this.service = service;
  }

  public SkyPayRemoteAPKService getService() {
    return this.service;
  }
}
