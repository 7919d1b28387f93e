/*
 * Sends a Volley POST whose multipart/form-data body holds the text parameters from getParams
 * first, then one part per file read from disk, and parses the reply as a JSONObject. Volley calls
 * getBodyContentType and getBody when it sends the request, and getBody rebuilds the whole body in
 * memory on each call. Parameters, headers and files should be set before the request is queued,
 * because they are read only when headers and body are built. When the listener is a
 * FinaResponseListener, addMarker sends its target activity one message when the request is taken
 * for the network and another after the response is delivered.
 */
package com.pelvano.common.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.listener.FinaResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMultipartRequest extends Request<JSONObject> {
    private static final String end = "\r\n";
    private static final String prefix = "--";
    /**
     * Generated once when the class loads, so every request in the process shares this boundary.
     * mimeType is built from it, and the body writers use the same field, so header and body agree
     * as long as nothing reassigns it.
     */
    private static String boundary = "------------" + System.currentTimeMillis();
    private static final String mimeType = "multipart/form-data;boundary=" + boundary;
    private Response.Listener<JSONObject> mListener;
    /**
     * Maps each form field name to an array: the first element is the path of the file to read,
     * and the optional second is the file name sent to the server.
     */
    private Map<String, String[]> fileMap;
    private Map<String, String> params;
    /**
     * When set, this map replaces Volley's default headers entirely instead of being added to
     * them.
     */
    private Map<String, String> headerParams;

    /**
     * @param url        请求地址
     * @param fileMap   文件列表
     * @param listener   加载监听
     * @param errorListener 错误监听
     */
    public JsonMultipartRequest(String url, Map<String, String[]> fileMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.fileMap = fileMap;
        setShouldCache(false);//设置不缓存
        // Zero retries with backoff multiplier 1.0, so a timed-out upload fails at once instead of
        // being sent again.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));//socket timeout 10s
    }

    /**
     * 设置参数
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Read by buildTextPart, so a subclass overriding getParams changes the text parts too;
        // null gives no text parts.
        return params;
    }


    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        // Volley adds this marker when a network dispatcher takes the request, so message 1 goes
        // out as the request starts running.
        if ("network-queue-take".equals(tag)) {
            if (mListener instanceof FinaResponseListener) {
                // Assumes the listener's target is a BasicActivity; any other target makes this
                // cast throw.
                BasicActivity activity = (BasicActivity) ((FinaResponseListener) mListener).getTarget();
                activity.postMessage(1);
            }
        } else if ("fina_done".equals(tag)) {
            if (mListener instanceof FinaResponseListener) {
                BasicActivity activity = (BasicActivity) ((FinaResponseListener) mListener).getTarget();
                activity.postMessage(2);
            }
        }
    }

    boolean isNotFirst = false;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headerParams == null) {
            return super.getHeaders();
        }
        return headerParams;
    }

    public void setHeaders(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    /**
     * @param url      请求地址
     * @param listener 加载监听
     * @param errorListener 错误监听
     */
    public JsonMultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // With no file map, the body holds only text parts and the closing delimiter.
        this(url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            //解析返回字符
            String jsonString = null;
            // Decodes with the charset named in the response headers; a reply that is not a JSON
            // object ends as a ParseError through the catch below.
            jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
        // Runs after onResponse returns, so if the listener throws, neither the marker nor message
        // 2 follows.
        addMarker("fina_done");
    }

    @Override
    public String getBodyContentType() {
        return mimeType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            isNotFirst = false;
            // Text parts come before file parts, and the line below closes the body with "--" +
            // boundary + "--" and CRLF once both are written.
            buildTextPart(dos);
            buildFilePart(dos);
            dos.write((prefix + boundary + prefix + end).getBytes("UTF-8"));
            dos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 添加文件
     *
     * @param dos
     */
    private void buildFilePart(DataOutputStream dos) {
        // A null or empty map adds nothing, leaving only text parts before the closing delimiter.
        if (fileMap == null || fileMap.size() == 0) return;
        Object[] keys = fileMap.keySet().toArray();
        for (int i = 0, l = keys.length; i < l; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            Object key = keys[i];
            String[] names = fileMap.get(key.toString());
            String fileName = names[0];
            // Without a second element, the sent name is the last path segment: /sdcard/pics/a.jpg
            // gives a.jpg, and a path with no slash gives lastIndexOf -1 + 1 = 0, the whole
            // string. An empty array throws at names[0].
            String name = names.length > 1 ? names[1] : fileName.substring(fileName.lastIndexOf("/") + 1);

            try {
                // Each file part declares application/json with binary transfer encoding whatever
                // the file holds, and the empty line from the final end separates these headers
                // from the raw bytes.
                dos.write(stringBuilder
                        .append(prefix + boundary + end)
                        .append("Content-Disposition: form-data;name=\"")
                        .append(key.toString())
                        .append("\";filename=\"")
                        .append(name)
                        .append("\"" + end)
                        .append("Content-Type: application/json;charset=UTF-8" + end)
                        .append("Content-Transfer-Encoding: binary" + end)
                        .append(end).toString().getBytes("UTF-8"));
                int len;
                // Copies the file in 1024-byte chunks, although the complete body still builds up
                // in bos before it is returned.
                byte[] buffer = new byte[1024];
                // If the file cannot be opened or read, the exception is logged and the request
                // fails, so no body with a broken file part is sent.
                FileInputStream fileInputStream = new FileInputStream(fileName);
                while ((len = fileInputStream.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                }
                fileInputStream.close();
                // This CRLF ends the file bytes so the next delimiter starts on its own line.
                dos.write(end.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 添加文本参数
     *
     * @param dos
     */
    private void buildTextPart(DataOutputStream dos) {
        try {
            Map<String, String> params = getParams();
            // Returns without writing when there are no parameters; a null value is written as the
            // text null.
            if (params == null || params.size() == 0) return;
            Object[] keys = params.keySet().toArray();
            for (int i = 0, l = keys.length; i < l; i++) {
                Object key = keys[i];
                Object value = params.get(key.toString());
                // Each text part is a delimiter line, a disposition naming the field, a text/plain
                // type line, an empty line, then the value followed by CRLF.
                dos.write((prefix + boundary + end).getBytes("UTF-8"));
                dos.write(("Content-Disposition: form-data;name=\"" + key.toString() + "\"" + end).getBytes("UTF-8"));
                dos.write(("Content-Type: text/plain;charset=UTF-8" + end).getBytes("UTF-8"));
                dos.write(end.getBytes("UTF-8"));
                dos.write((value + end).getBytes("UTF-8"));
            }
        } catch (IOException | AuthFailureError e) {
            // Errors are only printed, so after a failed write getBody still goes on to the file
            // parts with whatever text was written so far.
            e.printStackTrace();
        }
    }
}
