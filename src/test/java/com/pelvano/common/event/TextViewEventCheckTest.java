/*
 * Checks that the validator of TextViewEventCheck refuses a TextView holding only spaces and
 * accepts one with real text. The validator reads the field's text at each check call, so one
 * check object serves both assertions.
 */
package com.pelvano.common.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A required field holding only spaces does not let its button through. */
@RunWith(RobolectricTestRunner.class)
public class TextViewEventCheckTest {
    @Test
    public void blankTextFailsTheRequiredFieldCheck() {
        TextView field = new TextView(RuntimeEnvironment.getApplication());
        TextViewEventCheck check = new TextViewEventCheck(field);
        field.setText("   ");
        assertFalse(check.getValidate().check(field));
        field.setText("张三");
        assertTrue(check.getValidate().check(field));
    }
}
