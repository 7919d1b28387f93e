/*
 * Runs HTTP requests on a pool of five threads held by a singleton. Callers build a
 * RequestRunnable with method, URL, string parameters and optional files, attach a
 * FetchDataCallBack and pass it to fetchData. The runnable sends a multipart POST or a
 * query-string GET through a new DefaultHttpClient. It then calls onFetch on the worker thread
 * with the body on HTTP 200 or with a fixed error message otherwise. setBaseRequestInfo may also
 * set process-wide proxy properties on wap networks.
 */
package com.iss.yimi.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;

import com.iss.yimi.util.LogUtil;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/*****************************************************
 * 描述：HTTP协议连接控制类
 *******************************************************/
public class HttpClientController {

	private static HttpClientController mControler;

	private ExecutorService mEs = null;

	/**
	 * Both values are milliseconds, applied to every request as the socket read and connect
	 * timeouts respectively.
	 */
	private static final int READ_TIME_OUT = 0x7530;
	private static final int CONNECT_TIME_OUT = 0x1d4c0;

	public static final String METHOD_POST = "POST";
	public static final String METHOD_GET = "GET";
	/**
	 * 最大同时连接数
	 */
	private static final int THREAD_COUNT = 5;

	/**
	 * 单例模式构造方法
	 */
	private HttpClientController() {
		if (mEs == null) {
			mEs = Executors.newFixedThreadPool(THREAD_COUNT);
		}
	}

	/**
	 * 单例模式获取实例对象
	 * 
	 * @return 单例实例
	 */
	public static synchronized HttpClientController getInstance() {

		// getInstance is synchronized, so concurrent first calls create only one instance and one
		// pool.
		if (mControler == null)
			mControler = new HttpClientController();
		return mControler;
	}

	/**
	 * 获取访问数据
	 * 
	 * @param requestRunnable 要执行的请求
	 */
	public void fetchData(RequestRunnable requestRunnable) {
		// submit stores any exception thrown by the runnable in the Future, which is discarded
		// here, so a null URL fails without any callback.
		mEs.submit(requestRunnable);
	}

	/**
	 * 处理http连接请求
	 */
	public static class RequestRunnable implements Runnable {

		private String mUrl = null;
		private String mMethod = METHOD_POST;// 请求方式
		private Bundle mBundle = null;
		private Bundle mFileBundle = null;

		private FetchDataCallBack cb;

		public void setCallBcak(FetchDataCallBack callBcak) {
			this.cb = callBcak;
		}

		public void setFileBundle(Bundle fileBundle) {
			this.mFileBundle = fileBundle;
		}

		public void setBaseRequestInfo(Context ctx, String method, String url, Bundle bundle) {
			mMethod = method;
			mUrl = url;
			mBundle = bundle;

			// 添加代理
			if (needSetProxy(ctx.getApplicationContext())) {
				Properties props = System.getProperties();
				props.put("http.proxyHost", Proxy.getDefaultHost());
				props.put("http.proxyPort", "" + Proxy.getDefaultPort());
			}

		}

		@Override
		public void run() {

			if (mUrl == null) {
				throw new IllegalArgumentException("URL must be init!");
			}
			getData(mMethod);
		}

		private void getData(String arg) {

			HttpClient httpclient = null;
			try {
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIME_OUT);
				HttpConnectionParams.setSoTimeout(httpParams, READ_TIME_OUT);
				httpclient = new DefaultHttpClient(httpParams);

				HttpResponse response = null;
				// A null mBundle throws here and is reported through the last catch as a generic
				// data error.
				Iterator<String> iter = mBundle.keySet().iterator();
				String key = null;

				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append(mUrl);
				sBuilder.append("?");

				MultipartEntity multi = new MultipartEntity();
				boolean first = true;
				// Each non-null string value goes into both the multipart body and the GET query;
				// e.g. {a:"1", b:"x y"} builds url?a=1&b=x+y, in whatever order the bundle's keys
				// iterate. Values that getString cannot return as strings come back null and are
				// skipped.
				while (iter.hasNext()) {
					key = iter.next();
					String value = mBundle.getString(key);
					if (value == null) {
						continue;
					}
					multi.addPart(key, new StringBody(value, Charset.forName("UTF-8")));
					if (!first) {
						sBuilder.append("&");
					}
					sBuilder.append(key);
					sBuilder.append("=");
					sBuilder.append(URLEncoder.encode(mBundle.getString(key), "UTF-8"));
					first = false;

				}

				// Files are attached only to the multipart body, so a GET ignores them; each value
				// must be a serialized File.
				if (mFileBundle != null) {
					Iterator<String> fileIter = mFileBundle.keySet().iterator();
					while (fileIter.hasNext()) {
						key = fileIter.next();
						FileBody file = new FileBody((File) mFileBundle.getSerializable(key));
						multi.addPart(key, file);
					}

				}

				LogUtil.e("RequestUrl", sBuilder.toString());
				if (arg.equals(METHOD_GET)) {
					HttpGet get = new HttpGet(sBuilder.toString());
					response = httpclient.execute(get);
				} else {
					HttpPost post = new HttpPost(mUrl);
					post.setEntity(multi);
					response = httpclient.execute(post);
				}

				// The body is read for every status, but a non-200 response reports a fixed
				// message instead of it.
				int statusCode = response.getStatusLine().getStatusCode();
				String resultJson = EntityUtils.toString(response.getEntity(), "UTF-8");

				if (statusCode != 200) {
					// onFetch runs inside the try, so an exception it throws reaches the catches
					// below and causes a second onFetch with false.
					if (cb != null) {
						cb.onFetch(false, "访问数据错误");
					}
				} else {
					if (cb != null) {
						cb.onFetch(true, resultJson);
					}
				}
				response.getEntity().consumeContent();

			} catch (HttpHostConnectException e) {
				LogUtil.e("TAG", "连接异常");
				e.printStackTrace();
				if (cb != null) {
					cb.onFetch(false, "连接异常");
				}
			} catch (ConnectTimeoutException e) {
				LogUtil.e("TAG", "连接超时");
				e.printStackTrace();
				if (cb != null) {
					cb.onFetch(false, "连接超时");
				}
			} catch (Exception e) {
				LogUtil.e("TAG", "访问数据异常");
				e.printStackTrace();
				if (cb != null) {
					cb.onFetch(false, "访问数据异常");
				}

			} finally {
				// Each request owns its client, so shutting down its connection manager releases
				// the connection whatever the outcome.
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}
		}

		/**
		 * 判断当前网络是否是cmwap，是则返回true
		 * 
		 * @return 是cmwap返回true，否则返回false
		 */
		boolean needSetProxy(Context mContext) {
			// Only a non-WIFI network qualifies: a CDMA subtype also needs a default proxy host
			// and port, while any other subtype needs "wap" in the extra info.
			boolean isWapNet = false;
			// 连上网络
			NetworkInfo activeInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (activeInfo != null) {
				if (!"WIFI".equals(activeInfo.getTypeName())) {
					// 只对wap方式时设置代理
					if (activeInfo.getSubtypeName().toLowerCase().contains("cdma")) {
						if (Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1) {
							isWapNet = true;
						}
					} else if (activeInfo.getExtraInfo() != null && activeInfo.getExtraInfo().contains("wap")) {
						isWapNet = true;
					}
				}
			}
			return isWapNet;

		}
	}

	public interface FetchDataCallBack {
		public void onFetch(boolean isSuccess, String jsonData);
	}

}
