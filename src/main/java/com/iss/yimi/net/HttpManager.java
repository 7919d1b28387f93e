/*
 * Runs HTTP requests on one shared pool of five worker threads. A caller builds a RequestTask and
 * calls prepare to set the method, URL and string parameters, optionally calls setFiles, attaches
 * a ResponseListener, and passes the task to submit. The task then sends either a GET with the
 * parameters in the query string or a multipart POST. It reports the body or a fixed message to
 * the listener on the worker thread. prepare may also set process-wide proxy properties from the
 * device's default proxy.
 */
package com.iss.yimi.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.iss.yimi.util.LogUtil;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpManager
{
	public static final String METHOD_POST = "POST";

	public static final String METHOD_GET = "GET";

	private static final int THREAD_POOL_SIZE = 5;

	private static HttpManager instance;

	/**
	 * Timeouts are in milliseconds: 120 seconds to connect and 30 seconds of socket inactivity
	 * while waiting for data.
	 */
	private static final int CONNECT_TIMEOUT = 120 * 1000;

	private static final int SOCKET_TIMEOUT = 30 * 1000;

	private ExecutorService executor = null;

	private HttpManager()
	{
		super();
		// The instance is a singleton, so every submitted task shares these five threads; extra
		// tasks wait in the pool's queue.
		if (executor == null)
		{
			executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
		}
	}

	/**
	 * Synchronized so that two threads calling this first cannot create two managers, each with
	 * its own pool.
	 */
	public static synchronized HttpManager getInstance()
	{
		if (instance == null)
		{
			instance = new HttpManager();
		}
		return instance;
	}

	public void submit(RequestTask task)
	{
		// The Future from submit is dropped, so results arrive only through the task's listener,
		// and an exception thrown from run is held in that Future and not reported.
		executor.submit(task);
	}

	public interface ResponseListener
	{
		/**
		 * Called on the worker thread; isSuccess is true only for HTTP 200, and obj is then the
		 * body, otherwise a short fixed message.
		 */
		void onResult(boolean isSuccess, final String obj);
	}

	public static class RequestTask
			implements
				Runnable
	{

		private ResponseListener listener;

		private String url = null;

		private String method = METHOD_POST;

		private Bundle params = null;

		private Bundle files = null;

		public RequestTask()
		{
			super();
		}

		public void setListener(ResponseListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void run()
		{
			// prepare must run before the task is submitted; without a URL the task throws instead
			// of calling the listener.
			if (url == null)
			{
				throw new IllegalArgumentException("URL must be init!");
			}

			doRequest(method);
		}

		public void setFiles(Bundle files)
		{
			this.files = files;
		}

		/**
		 * params must be non-null: doRequest iterates its keys, and a null bundle ends in the
		 * generic failure message.
		 */
		public void prepare(Context context, String method, String url, Bundle params)
		{

			this.method = method;
			this.url = url;
			this.params = params;

			// System properties are process-wide, so once set this proxy also applies to other
			// HTTP code in the app.
			if (useProxy(context.getApplicationContext()))
			{
				java.util.Properties prop = System.getProperties();
				prop.put("http.proxyHost", android.net.Proxy.getDefaultHost());
				prop.put("http.proxyPort", android.net.Proxy.getDefaultPort() + "");
			}

		}

		private void doRequest(String method)
		{
			HttpClient client = null;
			try
			{
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
				client = new DefaultHttpClient(httpParams);
				// Each parameter goes both into the multipart body and into the query string, and
				// the method decides which one is sent. For example, {a="1", b="x y"} builds
				// url?a=1&b=x+y, with key order taken from the bundle.
				Iterator<String> it = params.keySet().iterator();
				StringBuilder sb = new StringBuilder();

				sb.append(url);
				sb.append("?");
				boolean first = true;
				MultipartEntity multipartEntity = new MultipartEntity();
				while (it.hasNext())
				{
					String key = it.next();
					String val = params.getString(key);
					// Bundle.getString returns null for missing or non-string values, so such
					// entries are left out of both the body and the query.
					if (val == null)
						continue;
					multipartEntity.addPart(key, new StringBody(val, Charset.forName("UTF-8")));
					if (!first)
					{
						sb.append("&");
					}
					sb.append(key);
					sb.append("=");
					sb.append(URLEncoder.encode(params.getString(key), "UTF-8"));
					first = false;
				}

				// Files go only into the multipart entity, so they are sent only with a POST.
				if (files != null)
				{
					Iterator<String> fileIt = files.keySet().iterator();
					while (fileIt.hasNext())
					{
						String key = fileIt.next();
						multipartEntity.addPart(key,
								new FileBody((File) files.getSerializable(key)));
					}
				}

				HttpResponse response;
				LogUtil.debug("RequestUrl", sb.toString());
				// A GET uses the built query string; any other method posts the multipart entity
				// to the bare URL.
				if (method.equals(METHOD_GET))
				{
					HttpGet request = new HttpGet(sb.toString());
					response = client.execute(request);
				}
				else
				{
					HttpPost request = new HttpPost(url);
					request.setEntity(multipartEntity);
					response = client.execute(request);
				}
				int statusCode = response.getStatusLine().getStatusCode();
				// The body is read before the status is checked, but on a non-200 status the
				// listener gets a fixed message instead of that body.
				String jsonData = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (statusCode != HttpStatus.SC_OK)
				{
					if (listener != null)
						listener.onResult(false, "访问数据错误");
				}
				else
				{
					if (listener != null)
						listener.onResult(true, jsonData);
				}
				response.getEntity().consumeContent();
			}
			catch (org.apache.http.conn.HttpHostConnectException e)
			{
				// The two specific connection failures are caught before the general Exception
				// handler so that each gives the listener its own message.
				LogUtil.debug("TAG", "连接异常");
				e.printStackTrace();
				if (listener != null)
					listener.onResult(false, "连接异常");
			}
			catch (ConnectTimeoutException e)
			{
				LogUtil.debug("TAG", "连接超时");
				e.printStackTrace();
				if (listener != null)
					listener.onResult(false, "连接超时");
			}
			catch (Exception e)
			{
				LogUtil.debug("TAG", "访问数据异常");
				e.printStackTrace();
				if (listener != null)
					listener.onResult(false, "访问数据异常");
			}
			finally
			{
				// Each task creates its own client, so shutting down its connection manager
				// releases that request's connections on both success and failure.
				if (client != null)
					client.getConnectionManager().shutdown();
			}
		}

		/**
		 * Decides from the active network whether the default proxy should be set. With no active
		 * network or on WIFI it returns false. On a CDMA subtype it returns true only when a
		 * default proxy host exists and its port is not -1. Otherwise it returns true only when
		 * the APN extra info contains "wap".
		 */
		boolean useProxy(Context context)
		{
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conn.getActiveNetworkInfo();

			boolean netState = true;
			if (info != null)
			{
				String nettype = info.getTypeName();
				// 如果是CDMA类型，在移动网络下也有可能有代理
				if ("WIFI".equals(nettype))
				{
					netState = false;
				}
				else if (info.getSubtypeName().toLowerCase().contains("cdma"))
				{
					netState = false;

					// 当为CDMA且Proxy代理不为空且Proxy端口不为-1的时候
					if (android.net.Proxy.getDefaultHost() != null
							&& android.net.Proxy.getDefaultPort() != -1)
					{
						netState = true;
					}
				}
				else
				{
					String apn = info.getExtraInfo();
					if (apn != null && apn.contains("wap"))
					{
						netState = true;
					}
					else
					{
						netState = false;
					}
				}
			}
			else
			{
				netState = false;
			}

			return netState;
		}
	}
}
