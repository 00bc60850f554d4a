package com.mellario.pay.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.sms.ConfigLoader;
import com.mellario.pay.opplugin.v2006.wostore.WoStoreEnv;
import com.mellario.pay.services.SkyPayRemoteService;
import com.mellario.pay.sms.service.SynService;
import com.mellario.pay.stub.BillingServerStub;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/**
 * The Android side of the host under Robolectric: it plays the parts the system plays on a phone – creates
 * the Services the plug-in binds and starts by name, runs the main looper, switches the network, and answers
 * each SMS the plug-in sends as the radio would (sent, failed, or never).
 */
public class HostDriver {

	public final BillingServerStub server;
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<TextSmsParams> sentSms = new ArrayList<TextSmsParams>();
	/** Result the radio reports for each SMS; null: it never answers. */
	public Integer smsResult = Activity.RESULT_OK;
	public ActivityController<HostActivity> controller;
	public HostActivity activity;

	private final SkyPayRemoteService remoteService;
	private final PayCtrlService ctrlService;

	public HostDriver(BillingServerStub server) {
		this.server = server;
		// Each driver is a new process: the plug-in's static state starts empty.
		ResUtil.clear();
		ChannelInfo.setOperatorChannelInfo(null);
		ChannelInfo.setUseLocalChannel(false);
		ChannelConfig.reset();
		ConfigLoader.xmlConfig = null;
		WoStoreEnv.instance = null;
		RequestClient.setServerUrl(server.url());
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		setImsi("460001234567890");
		setOnline(true);
		remoteService = Robolectric.buildService(SkyPayRemoteService.class).create().get();
		ctrlService = Robolectric.buildService(PayCtrlService.class).create().get();
		register(remoteService, "com.mellario.pay.services.SkyPayRemoteService");
		register(ctrlService, "com.mellario.pay.common.service.PayCtrlService");
	}

	private void register(Service service, String className) {
		Intent intent = new Intent().setClassName(app.getPackageName(), className);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app.getPackageName(), className), service.onBind(intent));
	}

	public void setImsi(String imsi) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
	}

	/** Switches the network; Wi-Fi stays enabled while offline, so a network check can start. */
	public void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiState(WifiManager.WIFI_STATE_ENABLED);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	/** Opens the host's pay screen with an order, as the game does. */
	public HostActivity open(String order) {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		Intent intent = new Intent(app, HostActivity.class).putExtra(HostActivity.EXTRA_ORDER, order);
		controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
		activity = controller.get();
		pump(100);
		return activity;
	}

	/** Closes the pay screen and stops the services, as the end of the host's process would. */
	public void close() {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		ctrlService.onDestroy();
		remoteService.onDestroy();
		pump(50);
	}

	public void click(String id) {
		view(id).performClick();
	}

	public View view(String id) {
		return activity.root.findViewById(activity.id(id));
	}

	public String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Runs the host until the handler has received a result, or the time is up; returns the last one. */
	public String awaitResult(long timeoutMs) {
		pumpUntil(() -> !activity.results.isEmpty(), timeoutMs);
		return activity.results.isEmpty() ? null : activity.results.get(activity.results.size() - 1);
	}

	public void pump(long ms) {
		pumpUntil(() -> false, ms);
	}

	public void pumpUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			answerSms();
			runStartedServices();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void answerSms() {
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sms == null) {
			return;
		}
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		sentSms.add(sms);
		System.out.println("radio: SMS to " + sms.getDestinationAddress() + ": " + sms.getText()
				+ (smsResult == null ? " (no answer)" : smsResult == Activity.RESULT_OK ? " (sent)" : " (failed)"));
		PendingIntent sentIntent = sms.getSentIntent();
		if (smsResult != null && sentIntent != null) {
			app.sendOrderedBroadcast(shadowOf(sentIntent).getSavedIntent(), null, null, null, smsResult, null, null);
		}
	}

	private void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			if (name.equals(SynService.class.getName())) {
				Robolectric.buildService(SynService.class, intent).create().startCommand(0, 1);
			} else if (name.equals(PayCtrlService.class.getName())) {
				ctrlService.onStartCommand(intent, 0, 1);
			}
		}
	}
}
