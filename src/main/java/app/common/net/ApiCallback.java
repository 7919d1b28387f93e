package app.common.net;

import org.json.JSONObject;

/**
 * The outcome of one ApiClient post, delivered on the main thread. Each method does nothing here;
 * subclasses override the ones they need.
 * <p>
 * A reply that came through is handed to onSuccess, which sorts it by the old API's envelope:
 * a reply whose "error" is set goes to onSuccessData, any other reply (also one that is not JSON)
 * goes to onFailureData and onSuccess2, which read the reply's data.
 */
public abstract class ApiCallback {

    /** Before the request is sent, on the caller's thread. */
    public void onStart() {
    }

    /** The host could not be reached. */
    public void onNoNetwork() {
    }

    /** The request failed: an I/O error (code 0) or an HTTP error status (the code). */
    public void onFailure(Throwable error, int code, String message) {
    }

    /** The reply body, as text. */
    public void onSuccess(Object data) {
        if (hasError(data)) {
            onSuccessData(data);
        } else {
            onFailureData(data);
            onSuccess2(data);
        }
    }

    /** A reply whose "error" is set. */
    public void onSuccessData(Object data) {
    }

    /** A reply without an "error". */
    public void onFailureData(Object data) {
    }

    /** A reply without an "error". */
    public void onSuccess2(Object data) {
    }

    static boolean hasError(Object data) {
        try {
            JSONObject reply = new JSONObject(String.valueOf(data));
            return !reply.isNull("error") && reply.optString("error", "").length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
