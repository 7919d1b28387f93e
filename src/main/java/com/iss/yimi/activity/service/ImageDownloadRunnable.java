/*
 * Runnable that fetches the certification code image. It opens a GET connection that carries the
 * device user agent and, when one exists, the user's authorization header, reads the whole body
 * into a byte array and posts it to the lottery activity's handler as message 10001. The post
 * happens in the finally block, so the handler gets the message on every path, with null bytes
 * when the request failed, and the activity's verifying flag is cleared afterwards.
 */
package com.iss.yimi.activity.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.DeviceInfoUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;

class ImageDownloadRunnable implements Runnable {
	final LotteryGetActivity activity;

	ImageDownloadRunnable(LotteryGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		byte[] bs = null;
		try {
			URL url = new URL(ApiUrls.certCodeUrl());
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setReadTimeout(20000);
			connection.setConnectTimeout(20000);
			connection.addRequestProperty("User-Agent", DeviceInfoUtil.getUserAgent(activity));
			final String authorization = UserManager.getInstance().getAuthorization(activity);
			if (!StringUtils.isEmpty(authorization)) {
				connection.addRequestProperty("Authorization", authorization);
			}
			connection.connect();
			inputStream = connection.getInputStream();
			baos = new ByteArrayOutputStream();
			int len;
			// The body is read one byte at a time until read returns -1 at the end of the stream.
			while ((len = inputStream.read()) != -1) {
				baos.write(len);
			}
			bs = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Sent before the streams are closed; bs is still null if an IOException came before
			// toByteArray.
			activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10001, bs));
			activity.verifying = false;
			try {
				if (baos != null) {
					baos.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				// closing failed; the connection is still released below
			} finally {
				// The disconnect sits in a nested finally, so the connection is released even when
				// closing a stream throws.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
