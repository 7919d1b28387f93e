/*
 * Keeps its own back stack of ActivityController objects. Every 100 ms it runs the main looper,
 * then pushes an activity the top one started, or pops a finishing top and resumes the one below,
 * or notes the looper still has work. Each of these resets the quiet clock, so the walk ends after
 * SETTLE_MS of quiet or LIMIT_MS in all.
 */
package com.iss.yimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the manifest's launcher activity as Android would, with the backend stand-in
 * running, follows the activities it starts until the screen settles, then prints that screen and
 * writes its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /** Quiet time (no new screen, nothing left to run on the main thread) that counts as settled. */
    private static final long SETTLE_MS = 4000;
    /**
     * Cap on the whole walk, so a screen that never stops posting work or starting activities
     * still lets the test end.
     */
    private static final long LIMIT_MS = 60000;

    @Test
    public void start() throws Exception {
        StartTesting.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest declares no MAIN/LAUNCHER activity");
        }
        ComponentName launcher = new ComponentName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        Intent intent = Intent.makeMainActivity(launcher)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        stack.add(launch(intent));
        long begin = System.currentTimeMillis();
        long quietSince = begin;
        // With nothing happening after launch, quietSince stays put and the loop ends about 4 s
        // later; each new screen or pending task restarts that wait.
        while (System.currentTimeMillis() - quietSince < SETTLE_MS && System.currentTimeMillis() - begin < LIMIT_MS) {
            Thread.sleep(100);
            StartTesting.drain(100);
            Activity top = stack.get(stack.size() - 1).get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                // The top is paused and stopped before the started activity is built, as when one
                // screen covers another.
                StartTesting.step(() -> stack.get(stack.size() - 1).pause().stop());
                stack.add(launch(next));
                quietSince = System.currentTimeMillis();
            } else if (top.isFinishing() && stack.size() > 1) {
                // A finishing top is destroyed and the one below is restarted, started and
                // resumed, as after Back; the size check keeps the first activity from being
                // popped.
                StartTesting.step(() -> stack.remove(stack.size() - 1).pause().stop().destroy());
                StartTesting.step(() -> stack.get(stack.size() - 1).restart().start().resume());
                quietSince = System.currentTimeMillis();
            } else if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                show(stack.get(i).get());
                return;
            }
        }
        throw new AssertionError("every activity has finished");
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its class is loaded and checked to be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built inside StartTesting.step, which first drains the looper and holds its queue while
        // setup creates, starts, resumes and shows the activity.
        return StartTesting.step(() -> Robolectric.buildActivity(type, intent).setup());
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // The decor must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Only the latest dialog is used, and only if it is showing and was opened on this
        // activity.
        if (dialog != null && dialog.isShowing() && ownerOf(dialog) == activity) {
            View dialogView = dialog.getWindow().getDecorView();
            collectTexts(dialogView, texts);
            // Dims the screen with black at alpha 128 of 255, then centres the dialog: a
            // 300-pixel-wide dialog on a 360-pixel decor shifts 30 pixels right.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the activity's simple name, so a later run of the same screen overwrites it.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }

    /** The activity a dialog was opened on (its context, unwrapped). */
    private static Context ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        // Stops at the first Activity; a context that is neither an Activity nor a wrapper comes
        // back as is and cannot equal the activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown needs this view and every ancestor visible, so a hidden branch is skipped whole;
        // getGlobalVisibleRect further drops texts lying wholly out of view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
