/*
 * Runs whole payment sessions through the example host against the billing server stub. Each test
 * opens an order built by order(), presses the host's confirm view through clickAndWait, and
 * asserts either the final result string or the refusal text with its error code. Online cases
 * take the channel from the server. Offline cases cut the network, and also wifi through
 * offlineWithoutWifi, so the plugin must fall back to a local config flag or to a channel table
 * saved by an earlier online session. Refusals take two confirms in assertRefused: the first shows
 * the message, the second ends the session with the same code.
 */
package com.mellario.pay.opplugin.v2006;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.mellario.pay.example.HostDriver;
import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.util.DesUtils;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.pay.opplugin.v2006.sms.core.SmsChannelManager;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;
import com.mellario.payment.android.model.sms.ChannelTable;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import org.junit.Test;

public class PayFlowTest extends HostTestBase {

	@Test
	public void smsPayOnlineEndsPaidAndSavesTheSyncData() throws Exception {
		// The default order has price 200, shown as 2.0 yuan, at pay point 9, which has no
		// SkyPayInfo.xml entry, so the channel must come from the server.
		host.open(order());
		// One confirm is enough because clickAndWait returns as soon as a result arrives, and a
		// paid result carries the order's price.
		assertEquals("msg_code=100&pay_price=200", clickAndWait("btn_confirm"));
		assertEquals("106607001", host.sentSms.get(0).getDestinationAddress());
		assertEquals("PAY#o1", host.sentSms.get(0).getText());
		// The sync record is stored on the device; its payId contains the order id o1 and its real
		// price equals the order's 200.
		SmsSynDataInfo synData = SynDataStore.getSynData(host.app);
		assertEquals("Po1", synData.getPayId());
		assertEquals(200, synData.getRealPrice());
		// The upload runs asynchronously, so the test pumps until the stored status becomes 1
		// before counting exactly one syn upload.
		host.pumpUntil(() -> SynDataStore.getSynStatus(host.app) == 1, 5000);
		assertEquals(1, server.uploads("syn").size());
		// The collect upload is a JSON string holding encrypted data; after DesUtils.decrypt with
		// the fixed key, the original order JSON appears as an escaped string value under
		// orderInfo.
		String collected = new com.google.gson.Gson().fromJson(server.uploads("collect").get(0), String.class);
		assertTrue(DesUtils.decrypt(collected, "20060718").contains("\"orderInfo\":\"{\\\"appId\\\":\\\"7001\\\""));
	}

	/**
	 * Every refusal must show its text followed by the code in full-width brackets, and a second
	 * confirm must end the session as msg_code=101 with that same code.
	 */
	private void assertRefused(String order, int code, String text) {
		host.open(order);
		String shown = clickAndWait("btn_confirm");
		assertTrue(shown, shown.startsWith(text) && shown.endsWith("（错误码：" + code + "）"));
		assertEquals("msg_code=101&error_code=" + code, clickAndWait("btn_confirm"));
	}

	@Test
	public void remoteServiceChecksShowTheirTextAndConfirmReportsTheCode() {
		// An unknown payMethod gives 301. The SIM state is put back to ready before the feature
		// check, so only the missing telephony feature makes the last order fail with 304.
		assertRefused(order("payMethod", "card"), 301, "订单信息有误");
		TelephonyManager tm = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertRefused(order(), 303, "未检测到SIM卡");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		assertRefused(order(), 304, "当前设备不支持");
	}

	@Test
	public void offlineWithoutUsableChannelIs302() {
		// The server is stopped before open and the network is cut after it, so no channel can be
		// fetched or saved, and confirm reports 302.
		server.stop();
		host.open(order());
		host.setOnline(false);
		String shown = clickAndWait("btn_confirm");
		assertTrue(shown, shown.startsWith("当前无网络连接，且没有可用的计费通道") && shown.endsWith("（错误码：302）"));
		assertEquals("msg_code=101&error_code=302", clickAndWait("btn_confirm"));

		host.setOnline(true);
		// A fractional price gets through open while online, but once offline it is refused as an
		// order error, 301, not as a missing channel, 302.
		host.open(order("price", "150.5"));
		host.setOnline(false);
		shown = clickAndWait("btn_confirm");
		assertTrue(shown, shown.startsWith("订单信息有误") && shown.endsWith("（错误码：301）"));
		assertEquals("msg_code=101&error_code=301", clickAndWait("btn_confirm"));
	}

	@Test
	public void unavailableControlServiceIs305() {
		// Binding PayCtrlService now yields a null service, so the plugin cannot use the control
		// service and reports 305.
		Intent intent = new Intent().setClassName(host.app.getPackageName(), "com.mellario.pay.common.service.PayCtrlService");
		shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), null);
		host.open(order());
		String shown = clickAndWait("btn_confirm");
		assertTrue(shown, shown.startsWith("支付服务正忙") && shown.endsWith("（错误码：305）"));
	}

	private void offlineWithoutWifi() {
		host.setOnline(false);
		shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
	}

	@Test
	public void offlinePayFromSkyPayInfoXmlOnUnicom() {
		// With this config entry set to true and this IMSI, pay point 2 is read from
		// SkyPayInfo.xml: the description, the SMS number and the SMS text all come from that
		// file, not from the order.
		UserAuthUtil.writeValue(host.app, "SYSTEM_CHANNEL_INFO_FILE_NAME", "/com/android/system/", "tick.sys", "true");
		host.setImsi("460011234567890");
		offlineWithoutWifi();
		host.open(order("payPointNum", "2", "price", "600"));
		// Price 600 is shown as 6.0 yuan in the file's wording, replacing the order's orderDesc.
		assertEquals("购买钻石礼包，需支付6.0元。", host.text("tv_description"));
		String shown = clickAndWait("btn_confirm");
		assertTrue(shown, shown.startsWith("您即将购买：钻石礼包\n需支付话费：6元\n游戏名称：示例游戏\n客服电话：0571-12345678"));
		assertEquals("msg_code=100&pay_price=600", clickAndWait("btn_confirm"));
		assertEquals("309", host.sentSms.get(0).getDestinationAddress());
		assertEquals("111", host.sentSms.get(0).getText());
	}

	@Test
	public void offlinePayFromTheSavedChannelTableKeepsItsPriceRangeAndBlackList() {
		// The first host saves the channel table, with the server's black list, before it closes;
		// the second host starts offline, so only that saved table is available.
		server.setBlackAppIds("7002, 7003");
		host.open(order());
		host.pumpUntil(() -> SmsChannelManager.getChannelTable(host.app) != null, 5000);
		host.close();

		host = new HostDriver(server);
		offlineWithoutWifi();
		host.open(order("appId", "7003"));
		// Each order fails the saved table and falls back to the set-network prompt: appId 7003 is
		// on the black list, 2001 is above the accepted price range, and 200.5 is not a whole
		// price.
		assertEquals("当前无网络连接，若您需要付费，请设置网络！", host.text("tv_description"));
		host.open(order("price", "2001"));
		assertEquals("当前无网络连接，若您需要付费，请设置网络！", host.text("tv_description"));
		host.open(order("price", "200.5"));
		assertEquals("当前无网络连接，若您需要付费，请设置网络！", host.text("tv_description"));
		ChannelTable table = SmsChannelManager.getChannelTable(host.app);
		table.getChannelTableInfos().get(0).setSurplusUseTimes(0);
		// With no surplus uses left on the first entry, checkChannel refuses even an in-range
		// price of 200 for appId 7001.
		assertFalse(SmsChannelManager.checkChannel(host.app, table, 200, "7001"));
		// 2000 is the highest price that passes and is shown as 20.0 yuan, yet the result reports
		// pay_price=200, not the order's 2000.
		host.open(order("price", "2000"));
		assertEquals("100 coins for 20.0 yuan", host.text("tv_description"));
		assertTrue(ChannelInfo.isUseLocalChannel());
		assertEquals("msg_code=100&pay_price=200", clickAndWait("btn_confirm"));
		assertEquals("106607001", host.sentSms.get(0).getDestinationAddress());
	}

	@Test
	public void rdoPayFollowsTheStepsAndIsPaidOnlyWhenTheServerAcceptsTheCharge() {
		// Pay method 1008 makes the server hand out an RDO channel; until acceptRdoCharge(true)
		// the charge is refused with 701, and the second attempt uses a new orderId, o2.
		server.setPayMethod(1008);
		host.open(order());
		assertEquals("msg_code=101&error_code=701", clickAndWait("btn_confirm"));
		server.acceptRdoCharge(true);
		host.open(order("orderId", "o2"));
		assertEquals("msg_code=100&pay_price=200", clickAndWait("btn_confirm"));
	}
}
