package com.mellario.pay.stub;

import com.google.gson.Gson;
import com.mellario.payment.android.model.auth.QueryAuthInfoResponse;
import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.auth.UserUUID;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.rdo.RdoPayInfo;
import com.mellario.payment.android.model.rdo.RdoUrlInfo;
import com.mellario.payment.android.model.sms.ChannelTable;
import com.mellario.payment.android.model.sms.ChannelTableInfo;
import com.mellario.payment.android.model.sms.CommitOrderInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing server that the plug-in talks to (not the real server): a small HTTP server on
 * 127.0.0.1 that computes a channel for an order from the request, answers the auth query and the RDO steps,
 * and records every upload. It authenticates no user and accepts no RDO charge unless a test calls
 * {@link #authenticate(String)} or {@link #acceptRdoCharge(boolean)}.
 */
public class BillingServerStub {

	private final Gson gson = new Gson();
	private final HttpServer server;
	private final List<String[]> uploads = Collections.synchronizedList(new ArrayList<String[]>());

	private volatile String authenticatedPhone;
	private volatile boolean rdoChargeAccepted;
	private volatile int payMethod = 100;
	private volatile int result = 200;
	private volatile QxtInfo qxtInfo;
	private volatile String blackAppIds;

	public BillingServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Base address to hand to RequestClient.setServerUrl. */
	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public void authenticate(String phone) {
		authenticatedPhone = phone;
	}

	public void acceptRdoCharge(boolean accepted) {
		rdoChargeAccepted = accepted;
	}

	/** Pay method of the channels computed from now on: 100 SMS, 1008 RDO. */
	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

	/** Result code of the channels computed from now on (418 asks for a simulated pay). */
	public void setResult(int result) {
		this.result = result;
	}

	public void setQxtInfo(QxtInfo qxtInfo) {
		this.qxtInfo = qxtInfo;
	}

	public void setBlackAppIds(String blackAppIds) {
		this.blackAppIds = blackAppIds;
	}

	/** Bodies recorded for an upload kind ("syn", "collect", "cancel", ...). */
	public List<String> uploads(String kind) {
		List<String> bodies = new ArrayList<String>();
		synchronized (uploads) {
			for (String[] u : uploads) {
				if (u[0].equals(kind)) {
					bodies.add(u[1]);
				}
			}
		}
		return bodies;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (path.startsWith("rdo/")) {
			rdo(exchange, path);
			return;
		}
		Object data = null;
		if (path.equals("auth/query")) {
			data = authAnswer();
		} else if (path.equals("channel/fetch")) {
			data = channelFor(order(body));
		} else if (path.equals("channel/table")) {
			data = tableFor(order(body));
		} else if (path.startsWith("upload/")) {
			uploads.add(new String[] { path.substring("upload/".length()), body });
		} else {
			send(exchange, 404, "");
			return;
		}
		ResponseInfo info = new ResponseInfo();
		info.setMsgCode(200);
		info.setMsgTip("ok");
		info.setResponseData(data == null ? null : gson.toJson(data));
		send(exchange, 200, gson.toJson(info));
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> order(String body) {
		CommitOrderInfo commit = gson.fromJson(body, CommitOrderInfo.class);
		return gson.fromJson(commit.getOrderInfo(), Map.class);
	}

	private QueryAuthInfoResponse authAnswer() {
		QueryAuthInfoResponse response = new QueryAuthInfoResponse();
		String phone = authenticatedPhone;
		response.setSuccess(phone != null);
		if (phone != null) {
			UserUUID uuid = new UserUUID();
			uuid.setPhoneNum(phone);
			UserAuthInfo authInfo = new UserAuthInfo();
			authInfo.setUserUUID(uuid);
			response.setUserAuthInfo(authInfo);
		}
		return response;
	}

	/** One SMS to a number derived from the appId whose text carries the order id, for the order's price. */
	private PaySmsInfo smsFor(Map<String, String> order) {
		PaySmsInfo sms = new PaySmsInfo();
		sms.setSmsId(1);
		sms.setPrice(Integer.parseInt(order.get("price")));
		sms.setSpCode("10660" + order.get("appId"));
		sms.setFeeCode("PAY#" + order.get("orderId"));
		sms.setHintInfo("您即将购买：" + order.get("orderDesc") + "，点击确定发送短信购买");
		return sms;
	}

	private OperatorChannelInfo channelFor(Map<String, String> order) {
		OperatorChannelInfo channel = new OperatorChannelInfo();
		channel.setResult(result);
		channel.setPayMethod(payMethod);
		channel.setPayId("P" + order.get("orderId"));
		channel.setSystemId("stub");
		channel.setServerTime(System.currentTimeMillis());
		channel.setQxtInfo(qxtInfo);
		channel.setForceAuth(qxtInfo != null && qxtInfo.getAuthRule() >= QxtInfo.AUTH_RULE.FRONT_FORCE_AUTH.ordinal());
		if (payMethod == 1008) {
			RdoUrlInfo start = new RdoUrlInfo();
			start.setUrlAddr(url() + "rdo/start?order=" + order.get("orderId"));
			start.setParseKey("href=\"");
			RdoUrlInfo confirm = new RdoUrlInfo();
			confirm.setDelayTime(10);
			RdoPayInfo rdo = new RdoPayInfo();
			rdo.setSmsId(1);
			rdo.setPrice(Integer.parseInt(order.get("price")));
			rdo.setUa("stub-ua");
			rdo.setRdoUrlInfos(new ArrayList<RdoUrlInfo>(List.of(start, confirm)));
			channel.setRdoPayInfos(new ArrayList<RdoPayInfo>(List.of(rdo)));
		} else {
			channel.setPaySmsInfos(new ArrayList<PaySmsInfo>(List.of(smsFor(order))));
		}
		return channel;
	}

	/** A table entry for prices from 1 fen up to ten times the order's price, usable three more times. */
	private ChannelTable tableFor(Map<String, String> order) {
		ChannelTableInfo entry = new ChannelTableInfo();
		entry.setPayId("T" + order.get("orderId"));
		entry.setPayMethod(100);
		entry.setMinReqPrice(1);
		entry.setMaxReqPrice(Integer.parseInt(order.get("price")) * 10);
		entry.setSurplusUseTimes(3);
		entry.setPaySmsInfos(new ArrayList<PaySmsInfo>(List.of(smsFor(order))));
		ChannelTable table = new ChannelTable();
		table.setBlackAppIds(blackAppIds);
		table.setServerTime(System.currentTimeMillis());
		table.setChannelTableInfos(new ArrayList<ChannelTableInfo>(List.of(entry)));
		return table;
	}

	/** RDO steps: the start page links to the confirm step, which answers only when the charge is accepted. */
	private void rdo(HttpExchange exchange, String path) throws IOException {
		if (!"stub-ua".equals(exchange.getRequestHeaders().getFirst("User-Agent"))) {
			send(exchange, 403, "");
		} else if (path.equals("rdo/start")) {
			send(exchange, 200, "<a href=\"" + url() + "rdo/confirm?" + exchange.getRequestURI().getQuery() + "\">ok</a>");
		} else if (path.equals("rdo/confirm") && rdoChargeAccepted) {
			send(exchange, 200, "charged");
		} else {
			send(exchange, 402, "");
		}
	}

	private void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
