package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.ListView;

import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.model.TalkItem;
import com.pelvano.common.util.PrefsHelper;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What the community tests add to StartTesting: the terms accepted, windows on screen, list rows. */
final class LifeTesting {
    private LifeTesting() {
    }

    static void setUp() throws Exception {
        StartTesting.setUp();
        // The community's first-visit terms were accepted before.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("frist_use_micun", false);
    }

    /** Opens the post's detail screen as a list row does, with the post's id in its model. */
    static <T extends android.app.Activity> T openTalk(Class<T> screen, String talkId) {
        com.iss.yimi.activity.service.model.TalkItem item = new com.iss.yimi.activity.service.model.TalkItem();
        item.setTalk_id(talkId);
        return StartTesting.open(screen, new android.content.Intent().putExtra("micun_item_model", item)).get();
    }

    /** The view of that id in the windows on screen, the newest first (popups, dialogs, activities). */
    @SuppressWarnings("unchecked")
    static View onScreen(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<View> roots = (java.util.List<View>) views.get(wm);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && roots.get(i).isShown()) {
                return v;
            }
        }
        return null;
    }

    /** A layout pass of the view's window, as the next frame would do, so lists hold their rows. */
    static void layOut(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The list's row (header rows count) showing the text, or null. */
    static View row(ListView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartTesting.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the post with the text as the list's adapter makes it, on screen or scrolled off, or null. */
    static View anyRow(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object post = list.getItemAtPosition(i);
            if (post instanceof TalkItem && ((TalkItem) post).getContent().contains(text)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** The texts of every row the list holds, header rows too, on screen or scrolled off. */
    static String allRows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(StartTesting.texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** The child of the group (a popup's menu, a row of suggestions) that shows the text, or null. */
    static View withText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (StartTesting.texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's tap on the first link of the text, where the text is drawn. */
    static void tapLink(android.widget.TextView view) {
        layOut(view);
        android.text.Spanned text = (android.text.Spanned) view.getText();
        int at = text.getSpanStart(text.getSpans(0, text.length(), android.text.style.URLSpan.class)[0]);
        float x = view.getTotalPaddingLeft() + view.getLayout().getPrimaryHorizontal(at) + 1;
        float y = view.getTotalPaddingTop() + view.getLayout().getLineTop(view.getLayout().getLineForOffset(at)) + 1;
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        StartTesting.drain(0);
    }

    /** Every text shown under the view after a layout pass, one a line. */
    static String texts(View v) {
        layOut(v);
        return StartTesting.texts(v);
    }
}
