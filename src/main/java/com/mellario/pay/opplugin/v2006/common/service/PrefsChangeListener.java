/*
 * Passes only changes to the "status" key on to the service's dealSynDataResult; every other key
 * is ignored.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import android.content.SharedPreferences;

/**
 * 监听同步数据状态的变化
 */
final class PrefsChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	final PayCtrlAPKService controller;

	PrefsChangeListener(PayCtrlAPKService controller) {
		this.controller = controller;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// A null key, which newer Android passes when the preferences are cleared, does not match.
		if ("status".equals(key)) {
			controller.dealSynDataResult();
		}
	}
}
