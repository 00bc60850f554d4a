package com.mellario.pay.opplugin.v2006.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellario.pay.opplugin.v2006.common.service.PayCtrlClient;

/**
 * Connection to the pay control service.
 */
final class PayCtrlConnection implements ServiceConnection {

  final SkyPayRemoteAPKService service;

  PayCtrlConnection(SkyPayRemoteAPKService service) {
    this.service = service;
  }

  // notify is always called, so checkPayCtrlService stops waiting even when the binder is not a
  // PayCtrlClient.
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    synchronized (this.service.binderLock) {
      if (binder instanceof PayCtrlClient) {
        this.service.payCtrlClient = (PayCtrlClient) binder;
      }
      this.service.binderLock.notify();
    }
  }

  public final void onServiceDisconnected(ComponentName name) {
    this.service.payCtrlClient = null;
  }
}
