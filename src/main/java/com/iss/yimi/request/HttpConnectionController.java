/*
 * Runs HTTP GET or POST requests on a shared pool of five threads and reports each result to a
 * callback. A caller builds a RequestRunnable, calls setBaseRequestInfo and optionally
 * setCallBcak, then hands it to fetchData on the lazily created singleton. When run, the task
 * checks connectivity and skips any URL already in flight, using the static mQueue shared by every
 * task. It then encodes the Bundle as form parameters, sends the request, reads the whole response
 * body and calls onFetch on the pool thread, passing either the body or a fixed message.
 */
package com.iss.yimi.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.PhoneInfoUtils;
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
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求控制类
 * 
 */
public class HttpConnectionController {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	private static final int THREAD_COUNT = 5;
	private static HashMap<String, Object> mQueue = new HashMap<String, Object>();
	/**
	 * Both timeouts are in milliseconds, so 300000 gives 300 seconds each for connecting and for
	 * reading.
	 */
	private static final int CONNECT_TIME_OUT = 300000;
	private static final int READ_TIME_OUT = 300000;
	private static HttpConnectionController mController;
	private ExecutorService mService = null;

	private HttpConnectionController() {

		if (mService == null) {
			mService = Executors.newFixedThreadPool(THREAD_COUNT);
		}
	}

	public static HttpConnectionController getInstance() {
		if (mController == null) {
			mController = new HttpConnectionController();
		}
		return mController;
	}

	/**
	 * 向线程池提交网络请求
	 * 
	 * @param executor
	 */
	public void fetchData(RequestRunnable executor) {
		// If run throws, submit keeps the exception in the Future it returns, so it does not reach
		// the caller.
		mService.submit(executor);
	}

	public interface FetchDataCallBack {
		void onFetch(boolean isSucess, String data);
	}

	/**
	 * 线程池执行的Runnable
	 * 
	 * 
	 */
	public static class RequestRunnable implements Runnable {
		private Context mContext = null;
		private FetchDataCallBack mCallBack;
		private String mUrl = null;
		private Bundle mBundle = null;
		private String mMethod = METHOD_POST;

		public void setCallBcak(FetchDataCallBack callBack) {
			this.mCallBack = callBack;
		}

		/**
		 * 必须调用此方法
		 * 
		 * @param context
		 * @param method
		 * @param url
		 * @param bundle
		 */
		public void setBaseRequestInfo(Context context, String method, String url, Bundle bundle) {
			this.mContext = context;
			this.mMethod = method;
			this.mBundle = bundle;
			this.mUrl = url;
			// System properties are process-wide, so the proxy set here applies to every later
			// connection in the app, not just this request. When no default host exists, the host
			// is set to an empty string.
			if (needSetProxy(context)) {
				Properties props = System.getProperties();
				if (android.net.Proxy.getDefaultHost() != null) {
					props.put("http.proxyHost", android.net.Proxy.getDefaultHost());
				} else {
					props.put("http.proxyHost", "");
				}
				props.put("http.proxyPort", "" + android.net.Proxy.getDefaultPort());
			}
		}

		@Override
		public void run() {
			// A runnable submitted before setBaseRequestInfo fails here, and no callback is made.
			if (mUrl == null) {
				throw new IllegalArgumentException("URL must be init!");
			}
			if (PhoneInfoUtils.isNetworkAvailable(mContext) == 0) {
				if (mCallBack != null) {
					mCallBack.onFetch(false, "网络不给力");
				}
				return;
			}
			// The key is the bare URL without parameters, so two GETs to the same address with
			// different bundles also collide. The duplicate returns silently, and its callback is
			// never called.
			synchronized (mQueue) {
				if (mQueue.containsKey(mUrl)) {
					return;
				}
				mQueue.put(mUrl, mUrl);
			}
			getDate(mMethod);
		}

		private void getDate(String method) {
			URL url = null;
			HttpURLConnection client = null;
			BufferedWriter bw = null;
			InputStream is = null;
			BufferedReader br = null;
			StringBuffer sb = new StringBuffer();
			try {
				if (mBundle != null) {
					Set<String> keySet = mBundle.keySet();
					Iterator<String> it = keySet.iterator();
					while (it.hasNext()) {
						String key = it.next();
						// Each entry becomes "&key=value". Values go through String.valueOf and
						// are UTF-8 encoded, but keys are not encoded. For example, {page: 2, q:
						// "a b"} gives "&page=2&q=a+b", and the leading "&" is stripped later.
						sb.append("&").append(key).append("=").append(URLEncoder.encode(String.valueOf(mBundle.get(key)), "UTF-8"));
					}
				}
				// Any method other than GET or POST leaves url null, so openConnection throws and
				// the generic catch reports "访问数据异常".
				if (method.equals(METHOD_POST)) {
					url = new URL(mUrl);
				} else if (method.equals(METHOD_GET)) {
					url = new URL(mUrl + "?" + (sb.toString().startsWith("&") ? sb.toString().substring(1) : sb.toString()));
				}
				LogUtil.e("test RequestUrl", mUrl + "?"+ (sb.toString().startsWith("&") ? sb.toString().substring(1) : sb.toString()));
				if (method.equals(METHOD_POST)) {
					client = (HttpURLConnection) url.openConnection();
				} else if (method.equals(METHOD_GET)) {
					client = (HttpURLConnection) url.openConnection();
				}

				if (method.equals(METHOD_GET)) {
					client.addRequestProperty("User-Agent", PhoneInfoUtils.getUserAgent(mContext));
					LogUtil.write("User-Agent:" + PhoneInfoUtils.getUserAgent(mContext));
					 String authorization = UserManager.getInitialize().getAuthorization(mContext);
					 if (!StringUtils.isBlank(authorization)) {
					 client.addRequestProperty("Authorization", authorization);
					 }
					client.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
					client.setRequestMethod("GET");
					client.setDoOutput(false);
					client.setConnectTimeout(CONNECT_TIME_OUT);
					client.setReadTimeout(READ_TIME_OUT);
				} else if (method.equals(METHOD_POST)) {
					client.addRequestProperty("User-Agent", PhoneInfoUtils.getUserAgent(mContext));
					LogUtil.write("User-Agent:" + PhoneInfoUtils.getUserAgent(mContext));
					 String authorization = UserManager.getInitialize().getAuthorization(mContext);
					 if (!StringUtils.isBlank(authorization)) {
						 client.addRequestProperty("Authorization", authorization);
					 }
					client.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
					client.setRequestMethod("POST");
					client.setDoOutput(true);
					client.setConnectTimeout(CONNECT_TIME_OUT);
					client.setReadTimeout(READ_TIME_OUT);

					// The body is written and closed before getInputStream, which is when the
					// request is actually sent and the response read.
					bw = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
					bw.write(sb.toString().startsWith("&") ? sb
							.toString().substring(1) : sb.toString());
					bw.close();

				}

				is = client.getInputStream();
				br = new BufferedReader(new InputStreamReader(is));
				String line = "";
				StringBuilder buffer = new StringBuilder();
				// readLine drops line terminators, so a multi-line response reaches the callback
				// joined without newlines.
				while ((line = br.readLine()) != null) {
					buffer.append(line);
				}
				// An empty body counts as a failure even when the server returned success.
				if (TextUtils.isEmpty(buffer.toString())) {
					if (mCallBack != null) {
						mCallBack.onFetch(false, "访问数据错误");
					}
				} else {
					if (mCallBack != null) {
						mCallBack.onFetch(true, buffer.toString());
					}
				}
			} catch (SocketTimeoutException tiemout) {

				if (mCallBack != null) {
					mCallBack.onFetch(false, "连接超时");
				}
				tiemout.printStackTrace();
			} catch (SocketException soex) {
				// SocketTimeoutException is caught first, so only other socket errors get this
				// message.
				if (mCallBack != null) {
					mCallBack.onFetch(false, "连接异常");
				}
				soex.printStackTrace();
			} catch (Exception e) {
				if (mCallBack != null) {
					mCallBack.onFetch(false, "访问数据异常");
				}
				e.printStackTrace();
			} finally {
				synchronized (mQueue) {
					// The URL is released whatever the outcome, so the same request can be
					// submitted again afterwards.
					mQueue.remove(mUrl);
				}
				try {
					if (is != null) {
						is.close();
					}
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (client != null) {
						client.disconnect();
					}
				}
			}

		}

		/**
		 * Only a non-WIFI connection can need a proxy. On a CDMA subtype, a system default proxy
		 * host and port must both be set. On other mobile networks, the extra info must contain
		 * "wap". With no active network, the result is false.
		 */
		boolean needSetProxy(Context context) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				if (!"WIFI".equals(info.getTypeName())) {
					if (info.getSubtypeName().toLowerCase().contains("cdma")) {
						if (android.net.Proxy.getDefaultHost() != null && android.net.Proxy.getDefaultPort() != -1) {
							return true;
						}
					} else {
						if (info.getExtraInfo() != null && info.getExtraInfo().contains("wap")) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}
}
