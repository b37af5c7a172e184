/*
 * Drives the app through Robolectric: launch() opens the manifest's launch intent, next() and
 * back() open the last intent the previous screen started, and menu() chains a launch and a start
 * click. open() stores its controller in opened, which every open overwrites, so a test can
 * destroy only the latest screen through it. The rest send back-key events, render views into
 * bitmaps and collect log messages.
 */
package lorranor.carkeyremotelock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Moves through the app as Android would: the launcher's activity first, then each started one. */
class Screens {
    /** The host's controller of the activity that open() opened last, for its later lifecycle steps. */
    static ActivityController<? extends Activity> opened;

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher does. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Opens the activity that {@code from} started last. */
    static Activity next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the screen that a back press on {@code from} went to, which closes the screens above that one. */
    static Activity back(Activity from) {
        // peekNextStartedActivity leaves the intent in place so next() can still remove and open
        // it; fails unless CLEAR_TOP is set.
        assertTrue((shadowOf(from).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return next(from);
    }

    static Activity open(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate and resume and makes it
            // visible, so its views are laid out with real sizes for draw() and bandY.
            opened = Robolectric.buildActivity(type, intent).setup().visible();
            return opened.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static MainAcitivity menu() {
        Activity start = launch();
        start.findViewById(R.id.start).performClick();
        return (MainAcitivity) next(start);
    }

    static void pressBack(Activity activity) {
        // Down then up, as a real press; Activity handles the back key on the up event by calling
        // onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** What {@code view} shows, drawn into a bitmap of its size. */
    static Bitmap draw(View view) {
        // A view with zero width or height, one never laid out, makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What an ad stand-in logged under {@code tag} since the last ShadowLog.clear(). */
    static List<String> adLog(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
