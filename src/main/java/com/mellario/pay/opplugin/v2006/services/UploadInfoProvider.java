package com.mellario.pay.opplugin.v2006.services;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.common.CollectInfo;

import java.lang.reflect.Type;

/**
 * Type of the upload record, for JsonUtil.parseJson.
 */
final class UploadInfoProvider extends TypeToken<CollectInfo> {

  UploadInfoProvider(SkyPayRemoteAPKService service) {
  }

  final Type build() {
    return getType();
  }
}
