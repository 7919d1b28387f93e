/*
 * Static helpers for blocking HTTP requests over HttpURLConnection. The POST helpers all funnel
 * into postStreamWithType, which copies a request body from a stream and then reads the whole
 * reply as text, falling back to the error stream when the input stream throws. fetchText does the
 * same for GET. fetchBytes instead demands status 200 and reads at most maxBytes. Form helpers
 * encode a map into a UTF-8 query string with buildQuery, sent either as a POST body or appended
 * to a URL for GET. Every request asks for the connection to be closed, uses a 5 s connect and
 * read timeout, and sends the shared userAgent when set.
 */
package com.iss.yimi.support;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	/**
	 * Used as both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT_MS = 5000;

	/**
	 * Shared by every request; while null, no User-Agent header is set here.
	 */
	public static String userAgent;

	private HttpUtil() {
	}

	private static void applyUserAgent(HttpURLConnection connection) {
		if (userAgent != null) {
			connection.setRequestProperty("User-Agent", userAgent);
		}

	}

	/**
	 * Encode parameters and attach them to url.
	 */
	private static String appendQuery(String url, Map<String, String> params)
			throws IOException {
		// An empty map returns the URL unchanged, with no trailing "?".
		if (params.isEmpty()) {
			return url;
		}
		return url + "?" + buildQuery(params);
	}

	/**
	 * Open a <b>http POST</b> connection to send text, then read in text
	 * response
	 */
	public static String postText(URL url, String text) throws IOException {
		// String.getBytes uses the platform default charset for the body.
		return postStream(url, new ByteArrayInputStream(text.getBytes()));
	}

	/**
	 * Send form <b>http POST.</b> Http parameters are encoded.
	 */
	public static String postForm(String url, Map<String, String> params)
			throws IOException {
		// The form body goes out with no explicit Content-Type; postUrlEncoded is the variant that
		// sets one.
		return postText(new URL(url), buildQuery(params));
	}

	private static void copyStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] buf = new byte[512];
		// c starts at 1 only so the loop is entered; read returns -1 at end of stream, which stops
		// it.
		int c = 1;
		while (c > 0) {
			c = in.read(buf);
			if (c > 0) {
				out.write(buf, 0, c);
			}
		}
	}

	private static int copyStreamLimited(InputStream in, OutputStream out,
			int maxBytes) throws IOException {
		byte[] buf = new byte[512];
		int c = 1;
		int total = 0;
		while (c > 0) {
			// Each read is capped by the remaining allowance. For example, maxBytes 1000 reads
			// 512, then 488, then asks for 0 bytes, gets 0, and ends with total 1000. A shorter
			// stream ends earlier on -1.
			c = in.read(buf, 0, Math.min(buf.length, maxBytes - total));
			if (c > 0) {
				out.write(buf, 0, c);
				total += c;
			}
		}
		return total;
	}

	/**
	 * Open a <b>http POST</b> connection to send url-encoded text, then read in
	 * text response
	 */
	public static String postUrlEncoded(URL url, String text)
			throws IOException {
		return postStreamWithType(url, new ByteArrayInputStream(text.getBytes()),
				"application/x-www-form-urlencoded");
	}

	public static String postStream(URL url, InputStream in) throws IOException {
		return postStreamWithType(url, in, null);
	}

	public static String postStreamWithType(URL url,
			InputStream in,
			String contentType)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		applyUserAgent(connection);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("connection", "close");
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setConnectTimeout(TIMEOUT_MS);
		if (contentType != null) {
			connection.setRequestProperty("Content-Type", contentType);
		}

		OutputStream out = null;
		try {
			// getOutputStream already opens the connection, so the later connect call has no
			// further effect.
			out = connection.getOutputStream();
			copyStream(in, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}

		connection.connect();
		BufferedReader reader = null;
		try {
			// getInputStream throws for error statuses, so the catch reads the error body instead.
			// The status itself is never checked, and if neither stream is readable the result is
			// "".
			if (connection.getInputStream() != null) {
				reader = new BufferedReader(
						new InputStreamReader(connection.getInputStream()), 512);
			}
		} catch (IOException e) {
			if (connection.getErrorStream() != null) {
				reader = new BufferedReader(new InputStreamReader(
						connection.getErrorStream()), 512);
			}
		}
		String response = "";
		if (reader != null) {
			response = readAll(reader);
			reader.close();
		}
		return response;
	}

	/**
	 * Open a <b>http GET</b> connection and read in text response
	 * 
	 * @return http text response
	 */
	public static String fetchText(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		applyUserAgent(connection);
		connection.setRequestMethod("GET");
		connection.setRequestProperty("connection", "close");
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.connect();
		BufferedReader reader = null;
		try {
			if (connection.getInputStream() != null) {
				reader = new BufferedReader(
						new InputStreamReader(connection.getInputStream()), 512);
			}
		} catch (IOException e) {
			if (connection.getErrorStream() != null) {
				reader = new BufferedReader(new InputStreamReader(
						connection.getErrorStream()), 512);
			}
		}
		String response = "";
		if (reader != null) {
			response = readAll(reader);
			reader.close();
		}
		return response;
	}

	/**
	 * Open a http GET connection and read in response data up to 'maxBytes'
	 * bytes
	 * 
	 * @throws IOException
	 *             if response code is not 200
	 */
	public static byte[] fetchBytes(URL url, int maxBytes) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		applyUserAgent(connection);
		connection.setRequestMethod("GET");
		connection.setRequestProperty("connection", "close");
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setConnectTimeout(TIMEOUT_MS);
		BufferedInputStream in = null;
		try {
			// getResponseCode sends the request and waits for the status line.
			int response = connection.getResponseCode();
			if (response == 200) {
				in = new BufferedInputStream(connection.getInputStream(), 512);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				copyStreamLimited(in, buffer, maxBytes);
				return buffer.toByteArray();
			} else {
				// Any status other than 200 becomes an exception, e.g. "code 404 'Not Found'".
				throw new IOException("code " + response + " '"
						+ connection.getResponseMessage() + "'");
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Encode a map of parameters into query string
	 */
	public static String buildQuery(Map<String, String> params) {
		StringBuilder builder = null;
		// Pairs follow the map's iteration order, and only the first pair lacks a leading "&". For
		// example, {a=1, b=x y} gives "a=1&b=x+y".
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (builder == null) {
				builder = new StringBuilder();
				builder.append(urlEncode(key)).append('=').append(urlEncode(value));
			} else {
				builder.append("&").append(urlEncode(key)).append('=')
						.append(urlEncode(value));
			}
		}

		// An empty map yields an empty string.
		return builder == null ? "" : builder.toString();
	}

	/**
	 * append params to url and send it as http GET
	 */
	public static String getWithParams(String url, Map<String, String> params)
			throws IOException {
		return fetchText(new URL(appendQuery(url, params)));
	}

	private static String urlEncode(String value) {
		try {
			// Every Java platform supports UTF-8, so the catch is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	private static String readAll(BufferedReader reader) throws IOException {
		StringBuilder builder = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			// Each line terminator becomes a single '\n', including one after the last line.
			builder.append(line).append('\n');
		}
		return builder.toString();
	}

}
