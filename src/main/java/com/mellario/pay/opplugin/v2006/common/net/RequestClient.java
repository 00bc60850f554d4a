/*
 * Sends JSON POSTs to paths under a static server root, and GETs to full URLs, over
 * HttpURLConnection. post never returns null: on any failure it returns a ResponseInfo with
 * msgCode -1 and a network-failure tip. Failures include a null or malformed URL, an I/O error, an
 * error status, or a body that parses to nothing. get returns the body only for HTTP 200,
 * otherwise null.
 */
package com.mellario.pay.opplugin.v2006.common.net;

import android.content.Context;

import com.mellario.pay.opplugin.v2006.common.util.DebugLogger;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.payment.android.model.common.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 计费服务器请求，服务器地址由setServerUrl设置
 */
public class RequestClient {

	private static DebugLogger logger = new DebugLogger();

	/**
	 * Set separately as the connect timeout and as the read timeout of each request.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * 服务器根地址，以"/"结尾
	 */
	private static String serverUrl = null;

	public RequestClient(Context context) {
	}

	public static void setServerUrl(String baseUrl) {
		serverUrl = baseUrl;
	}

	/**
	 * 以JSON请求服务器，失败时返回msgCode为-1的应答
	 */
	public ResponseInfo post(String path, String json) {
		HttpURLConnection connection = null;
		ResponseInfo responseInfo = null;
		try {
			connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream os = connection.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();
			// For a status of 400 or above, getInputStream throws, so server error replies also
			// end as msgCode -1.
			String body = readBody(connection.getInputStream());
			responseInfo = (ResponseInfo) JsonUtil.parseJson(body, ResponseInfo.class);
		} catch (Exception e) {
			logger.printExceptionStack(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// This covers both a caught exception and a body that JsonUtil parsed to null.
		if (responseInfo == null) {
			responseInfo = new ResponseInfo();
			responseInfo.setMsgCode(-1);
			responseInfo.setMsgTip("网络连接失败，请稍后重试");
		}
		logger.d("post path = " + path + " msgCode = " + responseInfo.getMsgCode());
		return responseInfo;
	}

	/**
	 * 查询用户认证信息
	 */
	public ResponseInfo queryAuthInfo(String json) {
		return post("auth/query", json);
	}

	/**
	 * GET请求，仅HTTP 200时返回应答内容，否则返回null
	 */
	public String get(String url, String userAgent) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			// Any status other than 200, including 204 or a redirect that was not followed, yields
			// null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readBody(connection.getInputStream());
		} catch (Exception e) {
			logger.printExceptionStack(e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 按UTF-8读出全部内容
	 */
	private static String readBody(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			// read returns -1 at end of stream, which ends the loop.
			while ((len = is.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
		} finally {
			// The stream is closed even when a read throws.
			is.close();
		}
		return bos.toString("UTF-8");
	}
}
