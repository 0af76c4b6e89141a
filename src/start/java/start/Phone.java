/*
 * Drives the app from text commands as a device would. main starts the backend server as the HTTP
 * proxy and runs run as one Robolectric test through JUnit. run opens the launcher activity and
 * reads standard input line by line. The list of Entry records acts as the activity stack: push
 * creates activities, idle runs the main looper and calls follow, and follow takes the activities
 * the app started or finished through their lifecycle with moveTo. find, print, tap, drag and shot
 * act on a showing dialog of the top activity, or else on that activity.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/**
 * The start: runs the app the way a phone would. It starts the backend stand-in as the HTTP proxy,
 * opens the launcher activity under Robolectric, keeps the started activities as a stack and reads
 * commands from standard input (see README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /**
     * Set only after the test run returns. It is volatile because the shutdown hook reads it from
     * another thread: an exit before this point is reported as the app ending its process.
     */
    private static volatile boolean ended;

    public static void main(String[] args) {
        // The display: each frame is drawn, so view animations (a pulled list's spinner) end as on a phone.
        System.setProperty("robolectric.useRealDrawTraversals", "true");
        BackendServer server = BackendServer.start();
        server.useAsProxy(); // before the app makes its HTTP client
        // The hook stops the server on any JVM exit, including one made from inside the app before
        // main reaches System.exit.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!ended) {
                System.out.println("(the app ended its process)");
            }
            server.stop();
        }));
        // The Robolectric runner supplies the Android environment for run. Failures print their
        // traces to standard error and make the exit code 1.
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        ended = true;
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A started activity; state 2 resumed, 1 started (paused), 0 stopped. */
    static class Entry {
        /**
         * The Robolectric controller drives this activity's lifecycle and holds its instance.
         */
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        /**
         * This is the entry that was on top when this one was pushed. A finished entry with a
         * requestCode of 0 or more delivers its result here, but only while the caller is still on
         * the stack.
         */
        Entry caller;
        /**
         * A new entry counts as resumed because setup() in push has already created, started and
         * resumed it.
         */
        int state = 2;

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The last element is the top activity; run stops reading commands once the list is empty.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Holds the number of toasts already reported, so show prints a toast only if one appeared
     * since it last printed.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // requestCode -1 marks a start that expects no result, and the launcher activity has no
        // caller.
        push(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        idle(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        // With empty input the first screen is still printed once, and then the loop is skipped.
        if (line == null) {
            show();
        }
        for (; line != null && !stack.isEmpty(); line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splitting into at most three words lets the last word of type and open keep its
            // spaces: "type et_name hello world" sets the text to "hello world".
            if (!command(line.split("\\s+", 3))) {
                break;
            }
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
            }
        }
    }

    /**
     * Returns false only for quit; every other line, even a failing one, returns true so that
     * reading goes on.
     */
    private boolean command(String[] w) {
        try {
            switch (w[0]) {
                case "show":
                    show();
                    // show returns before idle(0), so it only reads the screen and lets no time
                    // pass.
                    return true;
                case "tap":
                    // The optional third word picks a child or list item by index; -1 taps the
                    // view itself.
                    tap(find(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : -1);
                    break;
                case "drag":
                    drag(find(w[1]), Float.parseFloat(w[2]));
                    break;
                case "type":
                    ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                    break;
                case "back":
                    Dialog dialog = dialog();
                    if (dialog != null) {
                        // As on a device, the back key goes to a showing dialog of the top
                        // activity before the activity itself.
                        dialog.onBackPressed();
                    } else {
                        top().activity().onBackPressed();
                    }
                    break;
                case "wait":
                    // Waits in 100 ms steps of real time so server replies can arrive, and moves
                    // the looper clock on by the same amount each step. "wait 0.25" gives 250 ms,
                    // in steps of 100, 100 and 50.
                    long millis = (long) (Double.parseDouble(w[1]) * 1000);
                    for (long t = 0; t < millis; t += 100) {
                        Thread.sleep(100); // real time, for the replies
                        idle(Math.min(100, millis - t));
                    }
                    break;
                case "shot":
                    shot(w[1]);
                    break;
                case "open": // the device's "am start": a screen by class name, string extras as key=value
                    Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                            w[1].contains(".") ? w[1] : "com.zennetro.www.ui.activity." + w[1]);
                    for (String extra : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                        // Each extra must have the form KEY=VALUE. A word without "=" throws, and
                        // the catch below reports it.
                        intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
                    }
                    push(intent, -1);
                    break;
                case "quit":
                    return false;
                default:
                    System.out.println("? show | tap ID|TEXT[@K] [N] | drag ID|TEXT[@K] DY | type ID[@K] TEXT | back | wait SECONDS | shot FILE.png | open CLASS [KEY=VALUE ...] | quit");
            }
            // Runs the work the command queued and follows the activity changes it caused before
            // the next line is read.
            idle(0);
        } catch (Throwable e) { // the app's crash or a wrong command: say so and go on
            System.out.println("! " + e);
            StackTraceElement[] trace = e.getStackTrace();
            // Prints at most four frames and stops at the first frame from this class's own
            // package, so only the frames outside the driver show.
            for (int i = 0; i < Math.min(4, trace.length) && !trace[i].getClassName().startsWith("start."); i++) {
                System.out.println("!   at " + trace[i]);
            }
        }
        return true;
    }

    // ---- the device's part: the activity stack ----

    private Entry top() {
        // Returns null when the stack is empty.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        // An intent that names no activity class of this app is only printed, never started.
        if (type == null) {
            System.out.println("(to another app: " + intent + ")");
            return;
        }
        // These steps follow the order of a real start: the caller pauses, the new activity is
        // created, started and resumed, and then the caller stops.
        Entry below = top();
        if (below != null) {
            moveTo(below, 1);
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = below;
        e.controller = Robolectric.buildActivity(type, intent);
        stack.add(e);
        e.controller.setup();
        if (below != null) {
            moveTo(below, 0);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName(), true, Phone.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Brings the activity down to paused (1) or stopped (0), or up to started (1) or resumed (2). */
    private static void moveTo(Entry e, int state) {
        // The steps run in lifecycle order. Going from stopped (0) to resumed (2) restarts the
        // activity, then resumes it. Going from resumed to stopped pauses it, then stops it.
        // Asking for the current state does nothing.
        if (state > 0 && e.state == 0) {
            e.controller.restart();
        }
        if (state == 2 && e.state != 2) {
            e.controller.resume().postResume();
        }
        if (state < 2 && e.state == 2) {
            e.controller.pause();
        }
        if (state == 0 && e.state > 0) {
            e.controller.stop();
        }
        e.state = state;
    }

    /** Follows what the app did: activities started and finished. Returns whether anything changed. */
    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Only the top activity's started intents are taken. Each push makes the new activity the
        // top, so starts made during its setup are followed in turn.
        while (top() != null && (started = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
            push(started.intent, started.requestCode);
            changed = true;
        }
        // The loop runs over a copy because finished entries are removed from the stack inside it.
        for (Entry e : new ArrayList<>(stack)) {
            if (!e.activity().isFinishing()) {
                continue;
            }
            stack.remove(e);
            // The finishing activity pauses first, and it stops only after its caller has received
            // the result.
            moveTo(e, 1);
            if (e.requestCode >= 0 && stack.contains(e.caller)) { // the result comes between start and resume
                // A caller that is now on top is brought to started (1), so that it receives the
                // result between start and resume. A caller lower in the stack keeps its state.
                moveTo(e.caller, e.caller == top() ? 1 : e.caller.state);
                ShadowActivity finished = shadowOf(e.activity());
                // The caller gets back its original request intent, together with the finished
                // activity's result code and data.
                shadowOf(e.caller.activity()).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
            }
            moveTo(e, 0);
            e.controller.destroy();
            changed = true;
        }
        // Whatever ends up on top is resumed, including a caller that was left stopped or started.
        if (top() != null && top().state != 2) {
            moveTo(top(), 2);
            changed = true;
        }
        // A true result makes idle run another round.
        return changed;
    }

    /** Runs the main looper (letting the given time pass first) and follows the app. */
    private void idle(long millis) {
        // idleFor moves the clock on by millis and runs the tasks that are due. Then up to 20
        // rounds of follow and idle settle the lifecycle work that the changes queued, and the
        // loop stops early once a round changes nothing.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 20 && follow(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // ---- the screen ----

    private Dialog dialog() {
        // Searches from the newest shown dialog. Each dialog's context is unwrapped down to its
        // Activity, so only a showing dialog of the top activity counts.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && c == top().activity()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The content the user sees: the showing dialog's, or else the top activity's. */
    private ViewGroup screen() {
        Dialog dialog = dialog();
        // android.R.id.content is the frame that holds the content view, so the window's decor is
        // left out.
        return (dialog != null ? dialog.getWindow() : top().activity().getWindow()).findViewById(android.R.id.content);
    }

    private void show() {
        System.out.println("[" + top().activity().getClass().getSimpleName() + "]");
        // ShadowToast counts toasts over the whole run. Comparing that count with toastsSeen
        // prints only the latest new toast, even if several appeared.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (dialog() != null) {
            System.out.println("dialog:");
        }
        List<String> lines = new ArrayList<>();
        // Lines are collected first so that print can merge neighbours before anything is output.
        for (int i = 0; i < screen().getChildCount(); i++) {
            print(screen().getChildAt(i), 1, null, lines);
        }
        lines.forEach(System.out::println);
    }

    private static String idName(View v) {
        try {
            // NO_ID gives null. An id with no resource entry makes getResourceEntryName throw, and
            // that also gives null.
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) { // an id made in code
            return null;
        }
    }

    /**
     * Lists each view on screen that has an id or text (lists' items numbered), indented by depth;
     * neighbours of the same id and type (a table's cells) share a line.
     */
    private static void print(View v, int depth, String item, List<String> lines) {
        // A hidden or clipped view is skipped together with all its children.
        if (!onScreen(v)) {
            return;
        }
        String id = idName(v);
        boolean list = v instanceof AdapterView || v instanceof RecyclerView;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && text.length() == 0 && ((EditText) v).getHint() != null) {
            text = "hint: " + ((EditText) v).getHint();
        }
        boolean hasText = text != null && text.length() > 0;
        // A view gets a line if it is a list item, has text, or has an id and is a leaf, a list,
        // clickable, or a group with a visible child that has no id name. A group without a line
        // passes its depth on unchanged, so its children are not indented further.
        if (item != null || hasText || id != null && (!(v instanceof ViewGroup) || list || v.isClickable() || holdsNameless(v))) {
            String key = "  ".repeat(depth) + (item != null ? item + " " : "") + (id != null ? id : "-") + " " + v.getClass().getSimpleName();
            String t = hasText ? text.toString().replace('\n', ' ') : "";
            // Text longer than 200 characters is cut to 200 characters followed by "...".
            t = hasText ? " \"" + (t.length() > 200 ? t.substring(0, 200) + "..." : t) + "\"" : "";
            t += (v instanceof Checkable && ((Checkable) v).isChecked() ? " [checked]" : "") + (v.isEnabled() ? "" : " [disabled]");
            int last = lines.size() - 1;
            // A line with text whose key matches the previous line's key followed by text is
            // appended to that line. So two cells "a" and "b" with the same id, class and depth
            // print as one line ending in "a" "b".
            if (hasText && last >= 0 && lines.get(last).startsWith(key + " \"")) {
                lines.set(last, lines.get(last) + t);
            } else {
                lines.add(key + t);
            }
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children of an AdapterView or RecyclerView are labelled with their child index,
                // "#0", "#1" and so on. These are indices among the attached children, the same
                // indices that tap takes.
                print(g.getChildAt(i), depth, list ? "#" + i : null, lines);
            }
        }
    }

    /** Whether a visible child has no id name: the group's id and the child's index reach it. */
    private static boolean holdsNameless(View v) {
        // This is reached only for groups, because print's condition tests the view's type before
        // calling it.
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i).getVisibility() == View.VISIBLE && idName(g.getChildAt(i)) == null) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view shows: visible and, once laid out, not scrolled or clipped away. */
    private static boolean onScreen(View v) {
        // A width of 0 means the view is not laid out yet, so it counts as shown; otherwise
        // getGlobalVisibleRect must report a visible part.
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getGlobalVisibleRect(new Rect()));
    }

    /**
     * The view on screen with that id name (or, for views without one, that text); NAME@K is its K-th
     * one (from 0) in the order show lists them.
     */
    private View find(String name) {
        // "tv_name@2" picks the third match, and a name without @ picks the first. Matches are
        // collected depth-first, the same order show prints. The method throws when there are too
        // few matches.
        String[] parts = name.split("@");
        List<View> found = new ArrayList<>();
        find(screen(), parts[0], found);
        int k = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        if (k >= found.size()) {
            throw new IllegalArgumentException("no " + name + " on screen");
        }
        return found.get(k);
    }

    private static void find(View v, String name, List<View> found) {
        if (!onScreen(v)) {
            return;
        }
        // A view matches by its id name, or, if it is a TextView, by its exact full text, whether
        // or not it has an id.
        if (name.equals(idName(v)) || v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), name, found);
        }
    }

    /** Taps the view, or its index-th item; a view without a click listener, or a disabled one, gets a touch at its centre. */
    private static void tap(View v, int index) {
        if (index >= 0 && v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            // Here index counts visible children, so the adapter position is the first visible
            // position plus index: index 2 with position 5 first visible clicks position 7.
            int position = list.getFirstVisiblePosition() + index;
            list.performItemClick(list.getChildAt(index), position, list.getItemIdAtPosition(position));
            return;
        }
        if (index >= 0) {
            // Any other group gives its index-th child, such as a RecyclerView's attached item
            // view.
            v = ((ViewGroup) v).getChildAt(index);
        }
        // performClick is used only for an enabled view with a listener, or for a clickable leaf.
        // Everything else, disabled views included, gets real touch events at its centre through
        // the root, so parents' touch handling and the enabled state take part.
        if (v.isEnabled() && (v.hasOnClickListeners() || v.isClickable() && !(v instanceof ViewGroup))) {
            v.performClick();
            return;
        }
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f;
        float y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, sharing one down time, form one short tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags a finger from the view's centre DY pixels down (up when negative) in a few moves, then lifts it. */
    private static void drag(View v, float dy) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f;
        float y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves are sent 20 ms apart, each a tenth further. With dy 300 they reach 30, 60 and
        // so on up to 300 px below the start, and the finger lifts 220 ms after the press at the
        // full distance.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Saves the screen as a PNG: the top activity, dimmed under a showing dialog. */
    private void shot(String file) throws Exception {
        View root = top().activity().getWindow().getDecorView();
        // The bitmap has the pixel size of the top activity's decor view, and a dialog is drawn
        // into the same bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // A black layer with alpha 0x99 (153 of 255) dims the activity behind the dialog.
            canvas.drawColor(0x99000000);
            // The dialog's decor is centred on the activity's, offset by half the difference of
            // their sizes.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("saved " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
