package com.iss.yimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the Mine tests share beyond StartTesting: screens started, shown in a host, and read as a user sees them. */
public final class MineTesting {
    private MineTesting() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return StartTesting.open(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).get();
    }

    /** A tab's fragment shown in a plain activity, as its tab host shows it. */
    public static FragmentActivity host(Fragment f) {
        FragmentActivity host = StartTesting.open(FragmentActivity.class).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    /** Waits until the view shows the text. */
    public static void waitForText(Activity a, int id, String text) throws Exception {
        StartTesting.waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    /** The list of the page of a screen's tabs. */
    public static ListView list(FragmentActivity tabs, int page) {
        return (ListView) tabs.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.list);
    }

    /** The position of the list's first row that matches, or -1. */
    public static int indexOf(ListView list, Predicate<Object> matches) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (matches.test(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks the button of the newest dialog. */
    public static void clickDialog(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(buttonId).performClick();
        StartTesting.drain(0);
    }

    /** The next screen the activity started for a result. */
    public static Intent startedForResult(Activity a) throws Exception {
        final Intent[] started = new Intent[1];
        StartTesting.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            started[0] = r == null ? null : r.intent;
            return started[0] != null;
        });
        return started[0];
    }

    /** The text of the last toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }
}
