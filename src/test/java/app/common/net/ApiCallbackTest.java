/*
 * Sorts four replies through ApiCallback.onSuccess and records which hooks fire, in order.
 * Recorder labels each hook with the path the test expects it to mark: onSuccessData records
 * "error;", onFailureData records "data;" and onSuccess2 records "ok;". So a reply with a
 * non-empty error must fire only the first of these, and any other reply must fire the other two
 * in that order.
 */
package app.common.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An old-API reply reaches the error path when its "error" is set, else the data path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class ApiCallbackTest {

    static class Recorder extends ApiCallback {
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onSuccessData(Object data) {
            calls.append("error;");
        }

        @Override
        public void onFailureData(Object data) {
            calls.append("data;");
        }

        @Override
        public void onSuccess2(Object data) {
            calls.append("ok;");
        }
    }

    private static String sort(String reply) {
        Recorder recorder = new Recorder();
        recorder.onSuccess(reply);
        return recorder.calls.toString();
    }

    @Test
    public void repliesAreSortedByTheirErrorField() {
        // A non-empty error stops the sorting: only one hook fires.
        assertEquals("error;", sort("{\"error\":\"该手机号已被推荐\",\"error_code\":1}"));
        // An empty error string, a missing field and text that is not JSON all take the data path
        // followed by onSuccess2.
        assertEquals("data;ok;", sort("{\"error\":\"\",\"error_code\":0,\"result\":\"ok\"}"));
        assertEquals("data;ok;", sort("{\"result\":\"ok\"}"));
        assertEquals("data;ok;", sort("not json"));
    }
}
