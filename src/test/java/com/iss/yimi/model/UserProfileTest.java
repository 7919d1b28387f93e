package com.iss.yimi.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile the server sends is merged into the logged-in user: blanks keep, a bad mobile is dropped. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @Test
    public void mergesServerProfileAndDropsInvalidMobile() throws Exception {
        UserProfile user = new UserProfile();
        user.updateFromJson(new JSONObject("{\"account\":\"u1\",\"mobile\":\"12345\"}"));
        assertEquals("u1", user.getAccount());
        assertEquals("", user.getMobile());

        user.updateFromJson(new JSONObject("{\"account\":\"  \",\"mobile\":\"13812345678\"}"));
        assertEquals("u1", user.getAccount());
        assertEquals("13812345678", user.getMobile());
    }
}
