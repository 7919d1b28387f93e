/*
 * Runs HTTP GET and POST requests on a shared pool of five threads and hands either the response
 * body or a fixed failure message to a callback. A caller configures a RequestTask with context,
 * method, URL and params, sets a callback, and passes the task to execute. When the task runs, it
 * checks the URL and the network, then registers the URL in the shared runningUrls map so that
 * duplicate URLs are dropped. After that it sends the request, and sendRequest's finally block
 * removes the URL again. configure may also set process-wide proxy system properties.
 */
package com.iss.yimi.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {
	public interface ResultCallback {
		public void onResult(boolean isSuccess, String data);
	}

	/**
	 * Both timeouts are five minutes: 5 * 60 * 1000 = 300000 ms.
	 */
	private static final int CONNECT_TIMEOUT_MS = 5 * 60 * 1000;
	private static final int READ_TIMEOUT_MS = 5 * 60 * 1000;

	private static RequestExecutor instance;
	private static final int THREAD_POOL_SIZE = 5;

	/**
	 * Creates the instance on the first call; every later call returns that same object and
	 * therefore the same thread pool.
	 */
	public static RequestExecutor getInstance() {
		if (instance == null)
			instance = new RequestExecutor();
		return instance;
	}

	// URLs with a request in progress; a second request for the same URL is skipped
	private static HashMap<String, Object> runningUrls = new HashMap<String, Object>();

	private ExecutorService executor = null;

	/**
	 * The fixed pool has five worker threads; any further submitted tasks wait in the pool's
	 * queue.
	 */
	private RequestExecutor() {
		if (executor == null)
			executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}

	/**
	 * submit captures any exception thrown by run, such as the missing-URL check, in the returned
	 * Future, which is not kept here.
	 */
	public void execute(RequestTask task) {
		executor.submit(task);
	}

	static final public String METHOD_POST = "POST";
	static final public String METHOD_GET = "GET";

	/**
	 * configure must be called before the task runs, because run throws while url is still null.
	 */
	public static class RequestTask implements Runnable {
		@Override
		@SuppressWarnings("deprecation")
		public void run() {
			if (url == null)
				throw new IllegalArgumentException("URL must be init!");
			// When getNetworkType returns 0, the callback gets a failure and nothing is sent; this
			// happens before registration, so runningUrls is left unchanged.
			if (DeviceInfoUtil.getNetworkType(context) == 0) {
				if (callback != null)
					callback.onResult(false, "网络不给力");
				return;
			}
			// The check and the insert share one lock, so only one of two concurrent tasks for a
			// URL can pass. The skipped task never calls its callback. The key is the base url
			// without params, so GETs that differ only in params also count as duplicates.
			synchronized (runningUrls) {
				if (runningUrls.containsKey(url))
					return;
				runningUrls.put(url, url);
			}
			sendRequest(method);
		}

		private Context context = null;
		private String url = null;
		private Bundle params = null;
		private String method = METHOD_POST;

		/**
		 * When isProxyNetwork holds, the proxy settings go into JVM-wide system properties, so
		 * they affect every later connection in the process, not only this task.
		 */
		public void configure(Context context, String method, String url,
				Bundle params) {
			this.context = context;
			this.method = method;
			this.params = params;
			this.url = url;
			if (isProxyNetwork(context)) {

				Properties prop = System.getProperties();
				if (android.net.Proxy.getDefaultHost() != null) {
					prop.put("http.proxyHost",
							android.net.Proxy.getDefaultHost());
				} else {
					prop.put("http.proxyHost", "");
				}
				prop.put("http.proxyPort", "" + android.net.Proxy.getDefaultPort());
			}
		}

		private void sendRequest(String method) {

			InputStream is = null;
			BufferedReader reader = null;
			URL requestUrl = null;
			HttpURLConnection conn = null;
			StringBuffer buffer = new StringBuffer();
			try {
				// Builds "&k=v" pairs with only the values UTF-8 encoded; for example, {a:1, b:"x
				// y"} gives "&a=1&b=x+y", and the leading '&' is stripped wherever the string is
				// used.
				if (params != null) {
					for (String key : params.keySet()) {
						buffer.append("&");
						buffer.append(key);
						buffer.append("=");
						buffer.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
					}
				}

				// POST sends the params in the body, while GET appends them after '?'. With no
				// params, the GET URL ends in a bare '?'. Any other method leaves requestUrl null,
				// and that surfaces through the generic catch.
				if (method.equals(METHOD_POST)) {
					requestUrl = new URL(url);
				} else if (method.equals(METHOD_GET)) {
					requestUrl = new URL(url
							+ "?"
							+ (buffer.toString().startsWith("&") ? buffer
									.toString().substring(1) : buffer
									.toString()));
				}

				LogUtil.d("test RequestUrl", url
						+ "?"
						+ (buffer.toString().startsWith("&") ? buffer
								.toString().substring(1) : buffer.toString()));

				if (method.equals(METHOD_POST)) {
					conn = (HttpURLConnection) requestUrl.openConnection();
				} else if (method.equals(METHOD_GET)) {
					conn = (HttpURLConnection) requestUrl.openConnection();
				}

				// The GET and POST branches set the same headers; they differ only in request
				// method, doOutput and the body write.
				if (method.equals(METHOD_GET)) {
					conn.addRequestProperty("User-Agent",
							DeviceInfoUtil.getUserAgent(context));
					LogUtil.d("User-Agent:"
							+ DeviceInfoUtil.getUserAgent(context));
					String authToken = UserManager.getInstance().getAuthorization(
							context);
					if (!StringUtils.isEmpty(authToken)) {
						conn.addRequestProperty("Authorization", authToken);
					}
					conn.addRequestProperty("Content-Type",
							"application/x-www-form-urlencoded;charset=utf-8");
					conn.setRequestMethod("GET");
					conn.setDoOutput(false);
					conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
					conn.setReadTimeout(READ_TIMEOUT_MS);
				} else if (method.equals(METHOD_POST)) {
					conn.addRequestProperty("User-Agent",
							DeviceInfoUtil.getUserAgent(context));
					LogUtil.d("User-Agent:"
							+ DeviceInfoUtil.getUserAgent(context));
					String authToken = UserManager.getInstance().getAuthorization(
							context);
					if (!StringUtils.isEmpty(authToken)) {
						conn.addRequestProperty("Authorization", authToken);
					}
					conn.addRequestProperty("Content-Type",
							"application/x-www-form-urlencoded;charset=utf-8");
					conn.setRequestMethod("POST");
					// doOutput must be true before getOutputStream is called; closing the writer
					// flushes the body onto the connection.
					conn.setDoOutput(true);
					conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
					conn.setReadTimeout(READ_TIMEOUT_MS);
					BufferedWriter writer = new BufferedWriter(
							new OutputStreamWriter(conn.getOutputStream()));
					writer.write((buffer.toString().startsWith("&") ? buffer
							.toString().substring(1) : buffer.toString()));
					writer.close();
				}

				is = conn.getInputStream();

				reader = new BufferedReader(new InputStreamReader(is));

				StringBuilder xmlSB = new StringBuilder();
				String s;
				// readLine drops line terminators, so the callback receives the body's lines
				// joined with no newlines.
				while ((s = reader.readLine()) != null) {
					xmlSB.append(s);
				}
				// An empty body is reported as a failure rather than as a successful empty result.
				if (TextUtils.isEmpty(xmlSB.toString())) {
					if (callback != null)
						callback.onResult(false, "访问数据错误");

				} else if (callback != null) {
					callback.onResult(true, xmlSB.toString());
				}
			} catch (SocketTimeoutException e) {
				if (callback != null)
					callback.onResult(false, "连接超时");
				e.printStackTrace();
			} catch (SocketException e) {
				if (callback != null)
					callback.onResult(false, "连接异常");
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null)
					callback.onResult(false, "访问数据异常");
				e.printStackTrace();
			} finally {
				// Removal comes first so that the URL is freed even if closing the streams throws.
				synchronized (runningUrls) {
					runningUrls.remove(url);
				}
				try {
					if (is != null)
						is.close();
					if (reader != null)
						reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

		}

		/**
		 * Off WiFi, this returns true for a CDMA subtype when a default proxy host and port exist,
		 * or otherwise when the extra info contains "wap". For example, "cmwap" gives true, while
		 * "cmnet" or null gives false. The "wap" match is case-sensitive.
		 */
		boolean isProxyNetwork(Context context) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo == null) {
				return false;
			} else {
				String name = mNetworkInfo.getTypeName();
				if ("WIFI".equals(name)) {
					return false;
				}
				String apn = mNetworkInfo.getSubtypeName().toLowerCase();

				if (apn.contains("cdma")) {
					if (android.net.Proxy.getDefaultHost() != null
							&& android.net.Proxy.getDefaultPort() != -1) {
						return true;
					} else {
						return false;
					}
				} else {
					apn = mNetworkInfo.getExtraInfo();
					if (apn != null) {
						return apn.contains("wap");
					} else {
						return false;
					}
				}
			}

		}

		/**
		 * Optional; every result path checks it for null before calling it.
		 */
		private ResultCallback callback;

		public void setCallback(ResultCallback callback) {
			this.callback = callback;
		}

	}
}
