package com.mellario.pay.opplugin.v2006.services;

import android.os.RemoteException;

/**
 * Starts the pay in the control service.
 */
final class UploadTask implements Runnable {

  final SkyPayRemoteAPKService service;

  UploadTask(SkyPayRemoteAPKService service) {
    this.service = service;
  }

  public final void run() {
    try {
      this.service.payCtrlClient.registerCallback(this.service.ctrlCallback);
      this.service.payCtrlClient.startPay(this.service.orderInfo);
    } catch (RemoteException e) {
      this.service.retPayResult("msg_code=101&error_code=305", true);
    }
  }
}
