package com.mellario.pay.opplugin.v2006.services;

import com.mellario.pay.opplugin.v2006.common.service.PayCtrlCallback;

/**
 * Passes the control service's messages and results on to the host's callback.
 */
final class CtrlCallback implements PayCtrlCallback {

  final SkyPayRemoteAPKService service;

  CtrlCallback(SkyPayRemoteAPKService service) {
    this.service = service;
  }

  public final void retPayResult(String result, boolean isDestroyCb) {
    // 2: the control service has finished the pay
    this.service.reactUiState = 2;
    this.service.retPayResult(result, isDestroyCb);
  }

  public final void retUIInfo(String message, String okButton, String cancelButton, String viewButton, int which) {
    // 1: the shown message belongs to the control service, so the clicks go back to it
    this.service.reactUiState = 1;
    SkyPayRemoteAPKService.retUIInfo(message, okButton, cancelButton, viewButton, which);
  }
}
