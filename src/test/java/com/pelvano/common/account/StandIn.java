package com.pelvano.common.account;

import static com.iss.yimi.StartTesting.post;

import com.iss.yimi.StartTesting;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.rongcloud.RongCloudManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: what the other side does (the phone's inbox, a new account), and the chat as a fresh install has it. */
public final class StandIn {
    private StandIn() {
    }

    /** Lets the answers still on their way from an earlier test arrive (the request queue outlives a test). */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            StartTesting.drain(0);
        }
    }

    /** The SMS code the stand-in last sent to the mobile. */
    public static String smsCode(String mobile) throws Exception {
        return post(ApiUrls.API_BASE_URL_PORT + "stub/sms.json", null, "mobile", mobile).getJSONObject("data").getString("code");
    }

    /** A mobile number no account has yet. */
    public static String newMobile() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers the mobile with the password on the stand-in (as the register screen would). */
    public static void register(String mobile, String password) throws Exception {
        String token = post(ApiUrls.SEND_CODE_URL, null, "mobile", mobile, "type", "0")
                .getJSONObject("data").getString("token");
        post(ApiUrls.REGISTER_URL, null, "account", mobile, "pwd", password,
                "token", token, "ve_code", smsCode(mobile));
    }

    /** A new account, logged in as the login screen does (StartTesting.logIn): its profile. */
    public static UserProfile newUser() throws Exception {
        settle();
        String mobile = newMobile();
        register(mobile, "abcd1234");
        StartTesting.logIn(mobile, "abcd1234");
        return UserManager.getInstance().getUser(RuntimeEnvironment.getApplication());
    }

    /** The message.code the stand-in answers a password login with. */
    public static String passwordLogin(String mobile, String password) throws Exception {
        return post(ApiUrls.LOGIN_PWD_URL, null, "account", mobile, "pwd", password)
                .getJSONObject("message").getString("code");
    }

    /**
     * The chat as a new process of a fresh install finds it: no IM user connected, no messages stored, no unread
     * observers, and RongCloudManager not made yet (it keeps the first context it is given, an earlier test's).
     */
    public static void freshChat() {
        ReflectionHelpers.setStaticField(RongCloudManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RongContext.class, "instance", null);
        RongIMClient client = RongIMClient.getInstance();
        ReflectionHelpers.setField(client, "currentUserId", null);
        for (Object state : new Object[] {ReflectionHelpers.getField(client, "store"),
                ReflectionHelpers.getField(client, "drafts"), ReflectionHelpers.getField(RongIM.getInstance(), "observers"),
                ReflectionHelpers.getField(RongIM.getInstance(), "lastCounts")}) {
            ((Map<?, ?>) state).clear();
        }
    }
}
