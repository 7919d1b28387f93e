package com.iss.yimi.activity.work;

import static com.iss.yimi.StartTesting.texts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.work.explain.AreaCategoryUpdater;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.net.ApiUrls;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** What the work tab's tests add to StartTesting: list rows, clicking a text, the areas the app stores. */
final class WorkTestSupport {
    private WorkTestSupport() {
    }

    /** The texts of every row of the list, laid out or not. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(row instanceof ViewGroup || row instanceof TextView ? texts(row) : "");
        }
        return sb.toString();
    }

    /** Clicks every text view in the tree that shows the text. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The page at the url as a web view gets it: its text. */
    static String page(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Stores the stand-in's areas and categories in the local database, as MainActivity does at start. */
    static void storeAreas() throws Exception {
        JSONObject data = com.iss.yimi.StartTesting.post(ApiUrls.AREA_CATEGORY_INFO_URL, null, "page", "1").getJSONObject("data");
        AreaCategoryUpdater.applyUpdates(RuntimeEnvironment.getApplication(),
                DatabaseManager.getInstance().createDatabase(RuntimeEnvironment.getApplication()), data);
    }
}
