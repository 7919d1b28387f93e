/*
 * A Volley POST request that encodes string parameters and files as a multipart/form-data body and
 * parses the reply as a JSON object. getBody writes every text part from getParams, then every
 * file from fileMap, then the closing delimiter. When the listener is a FinaResponseListener,
 * addMarker gives its target activity postMessage(1) once the dispatcher takes the request, and
 * postMessage(2) after a successful delivery.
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

public class MultipartRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;

    private final static String prefix = "--";

    private final static String end = "\r\n";

    /**
     * Static, so every MultipartRequest in the process shares one boundary, fixed when the class
     * loads: twelve dashes followed by the clock reading.
     */
    private static String boundary = "------------"
            + System.currentTimeMillis();

    /**
     * The header names the bare boundary; delimiter lines in the body put two more dashes in front
     * of it.
     */
    private final static String mimeType = "multipart/form-data;boundary="
            + boundary;

    /**
     * Maps each form field name to an array holding the file path and an optional file name to
     * send; null or empty means no file parts.
     */
    private Map<String, String[]> fileMap;

    private Map<String, String> params;

    /**
     * When set, this map replaces Volley's default headers entirely rather than adding to them.
     */
    private Map<String, String> headerParams;

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        // Volley's network dispatcher adds network-queue-take when it picks up the request, so
        // postMessage(1) marks the start of work; fina_done comes only from deliverResponse.
        if ("network-queue-take".equals(tag)) {
            if (mListener instanceof FinaResponseListener) {
                FinaResponseListener finaResponseListener = (FinaResponseListener) mListener;
                // getTarget must return a BasicActivity, or this cast throws ClassCastException.
                BasicActivity basicActivity = (BasicActivity) finaResponseListener.getTarget();
                basicActivity.postMessage(1);
            }
        } else if ("fina_done".equals(tag)) {
            if (mListener instanceof FinaResponseListener) {
                FinaResponseListener finaResponseListener = (FinaResponseListener) mListener;
                BasicActivity basicActivity = (BasicActivity) finaResponseListener.getTarget();
                basicActivity.postMessage(2);
            }
        }
    }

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

    public MultipartRequest(String url, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        this(url, null, listener, errorListener);
    }

    public MultipartRequest(String url, Map<String, String[]> fileMap,
                            Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        this.mListener = listener;
        this.fileMap = fileMap;

        setShouldCache(false);
        // A 10-second timeout, zero retries and a backoff multiplier of 1 give each request
        // exactly one attempt.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the response headers, or with Volley's default
            // when none is named; text that is not a JSON object becomes a ParseError.
            String str = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(str);
            return Response.success(json,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // The listener runs before the marker, so postMessage(2) always follows the callback.
        mListener.onResponse(response);
        addMarker("fina_done");
    }

    @Override
    public String getBodyContentType() {
        return mimeType;
    }

    boolean isNotFirst = false;

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(bos);
        try {
            isNotFirst = false;
            buildTextPart(os);
            buildFilePart(os);
            // The closing delimiter is two dashes, the boundary, two dashes and CRLF, and it ends
            // the body after all the parts.
            os.write((prefix + boundary + prefix + end).getBytes("UTF-8"));
            os.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void buildFilePart(DataOutputStream os) {
        if (fileMap == null || fileMap.size() == 0)
            return;
        //多文件循环
        Object[] names = fileMap.keySet().toArray();
        for (Object name : names) {
            StringBuilder sb = new StringBuilder();
            // Each array must hold at least the path; an empty array throws at values[0].
            String[] values = fileMap.get(name.toString());
            String path = values[0];
            String fileName;
            if (values.length > 1) {
                fileName = values[1];
            } else {
                // With no name given, the text after the last slash is used, so /sdcard/a/b.jpg
                // sends b.jpg; with no slash, lastIndexOf gives -1, so the whole path is used.
                fileName = path.substring(path.lastIndexOf("/") + 1);
            }
            try {
                sb.append(prefix).append(boundary).append(end)
                        .append("Content-Disposition: form-data;")
                        .append("name=\"").append(name.toString()).append("\";")
                        .append("filename=\"").append(fileName).append("\"")
                        .append(end).append("Content-Type: ")
                        .append("application/octet-stream;charset=UTF-8")
                        .append(end).append("Content-Transfer-Encoding: binary")
                        .append(end).append(end);
                os.write(sb.toString().getBytes("UTF-8"));
                // If the file cannot be opened or read, the request fails, so no body with a broken
                // file part is sent.
                FileInputStream fis = new FileInputStream(path);
                try {
                    byte[] buff = new byte[1024];
                    int read;
                    while ((read = fis.read(buff)) != -1) {
                        os.write(buff, 0, read);
                    }
                } finally {
                    fis.close();
                }
                os.write(end.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    private void buildTextPart(DataOutputStream os) {
        Map<String, String> params = null;
        try {
            // Reads through getParams rather than the field, so a subclass that overrides
            // getParams supplies the text parts.
            params = getParams();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        if (params == null || params.size() == 0) {
            return;
        }
        // Parts follow the map's iteration order.
        Object[] keys = params.keySet().toArray();
        for (Object key : keys) {
            String value = params.get(key.toString());
            try {
                os.write((prefix + boundary + end).getBytes("UTF-8"));
                os.write(("Content-Disposition: form-data;" + "name=\""
                        + key.toString() + "\"" + end).getBytes("UTF-8"));
                os.write(("Content-Type: text/plain;charset=UTF-8" + end)
                        .getBytes("UTF-8"));
                os.write(end.getBytes("UTF-8"));
                // The value follows a blank line; a null value is written as the text null by
                // string concatenation.
                os.write((value + end).getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
