/*
 * Drives the app under Robolectric with its own list of ActivityControllers that mirrors the
 * activity back stack. Each user action ends in settle. settle idles the main looper, builds
 * activities this package starts, and records other intents in outside. It also lets Device answer
 * camera and permission requests, tears down finishing activities, and repeats until a round
 * changes nothing. pass and waitFor alternate real sleeps with looper time, so replies arriving on
 * other threads get handled. find, tap and screen search the top activity's window and its newest
 * dialog, looking only at views actually shown.
 */
package com.midatro.serviceprovider;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midatro.serviceprovider.activity.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone under Robolectric: starts the activities the app starts, finishes and goes back,
 * runs the main looper while network replies come in, answers the camera, permission requests and
 * location as the Device does, and prints the screen. Used by the tests and by the start shell.
 */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last controller is the foreground activity and the only resumed one; those below it are
     * paused and stopped.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (dialer, installer, camera), newest last. */
    public final List<Intent> outside = new ArrayList<>();
    /** Activities whose start is only recorded in outside, not run. */
    public final Set<Class<?>> hold = new HashSet<>();
    /**
     * The toast that screen last printed, so each toast is printed once.
     */
    private Toast shownToast;

    public Phone() {
        // Device state is reset before anything runs, so static lens, permission, camera and
        // location settings from an earlier test do not carry over.
        Device.reset(app);
        // External storage is reported as mounted, so app code that checks its state sees it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static Phone launch() {
        Backend.ensureStarted();
        Phone phone = new Phone();
        // The backend is started first, then the launcher activity is started and settled.
        phone.start(new Intent(phone.app, LaunchActivity.class));
        return phone;
    }

    /** Starts an activity as another app or the launcher would. */
    public Phone start(Intent intent) {
        Backend.ensureStarted();
        // NEW_TASK is needed because the intent is started from the Application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        settle();
        return this;
    }

    private List<ActivityController<? extends Activity>> top() {
        // Returns an empty list or a view of the last element, used only to test whether any
        // activity is present.
        return stack.isEmpty() ? stack : stack.subList(stack.size() - 1, stack.size());
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main looper, then starts and finishes activities as asked. */
    public void settle() {
        // At most 20 rounds, so activities that keep starting or finishing each other cannot loop
        // forever; in that case the frame is not drawn.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ComponentName component = next.getComponent();
                // Only components of this package that are not held are built; implicit intents
                // (null component) and held activities go to outside.
                if (component != null && component.getPackageName().equals(app.getPackageName()) && !held(component)) {
                    if (!top().isEmpty()) {
                        // The old top is paused and stopped before the new activity is set up,
                        // following the platform's lifecycle order.
                        stack.get(stack.size() - 1).pause().stop();
                    }
                    try {
                        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
                        stack.add(Robolectric.buildActivity(cls, next).setup());
                        // Surfaces are created right after setup, so camera code waiting for
                        // surfaceCreated can start its preview.
                        Device.showSurfaces(activity().getWindow().getDecorView());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    outside.add(next);
                    // A capture intent is answered at once, to the activity that is on top when
                    // the intent is processed.
                    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) && activity() != null) {
                        Device.takePhoto(activity(), next);
                    }
                }
                changed = true;
            }
            // Permission requests are answered only for the current top activity.
            if (activity() != null && Device.answerPermissions(activity())) {
                changed = true;
            }
            // Scans from the top down, so removing an entry does not shift the indexes still to be
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    // Only the top was resumed, so only it needs pause and stop; lower activities
                    // are already stopped.
                    if (wasTop) {
                        controller.pause().stop();
                    }
                    controller.destroy();
                    if (wasTop && !stack.isEmpty()) {
                        // The activity below comes back to the front by restart, then resume.
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                // The frame is drawn only after a round in which nothing changed.
                frame();
                return;
            }
        }
    }

    /** Draws the screen as the phone does each frame: the pager's scrolling advances only so. */
    private void frame() {
        View screen = activity() == null ? null : activity().getWindow().getDecorView();
        // Before layout the decor view has zero size, and Bitmap.createBitmap rejects a zero width
        // or height.
        if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private boolean held(ComponentName component) {
        for (Class<?> cls : hold) {
            // Matches by class name string against the component's class name.
            if (cls.getName().equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Lets real time pass (network, timers) while the main looper runs, for up to ms. */
    public void pass(long ms) {
        // Runs by wall clock. Each turn sleeps 50 ms of real time, advances the looper clock 50 ms
        // and settles, so pass(500) makes at most about ten turns; ms of 0 or less does nothing.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** Waits up to ten seconds for the condition, running the app meanwhile. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The condition is checked after settling, at least once even when the deadline has
            // already passed; false means ten seconds ran out.
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; later sleeps then throw again at once, so the loops
            // still end by wall clock.
            Thread.currentThread().interrupt();
        }
    }

    /** The newest dialog showing over the current activity, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Context context = dialog.getContext();
            // Unwraps theme and other wrappers down to an Activity, so a dialog belonging to an
            // activity lower on the stack does not count.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // A dialog counts only while still showing and only when it belongs to the current
            // activity.
            if (dialog.isShowing() && context == activity()) {
                return dialog;
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The dialog's window comes first, so its views take precedence over activity views with
        // the same id or text.
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (activity() != null) {
            roots.add(activity().getWindow().getDecorView());
        }
        return roots;
    }

    /** The shown view with that id name, or else with that text; null if none. */
    public View find(String idOrText) {
        for (View root : roots()) {
            View view = find(root, idOrText);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private View find(View view, String idOrText) {
        // A hidden or fully off-screen view is skipped together with its whole subtree.
        if (!onScreen(view)) {
            return null;
        }
        // At each view the id name is checked before the text; contentEquals compares styled text
        // by its characters.
        if (idOrText.equals(idName(view))
                || (view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order; the first match found wins.
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View need(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            // Callers such as the start shell catch this as a RuntimeException and print it.
            throw new IllegalArgumentException("no shown view " + idOrText);
        }
        return view;
    }

    public String text(String id) {
        // Throws ClassCastException if the view found is not a TextView.
        return ((TextView) need(id)).getText().toString();
    }

    public void tap(String idOrText) {
        View view = need(idOrText);
        // Climbs to the first clickable ancestor, but stops at a direct child of an AbsListView so
        // rows go through item clicks. For example, a text inside a clickable layout clicks the
        // layout.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        // A disabled target is ignored, and settle is not run.
        if (!view.isEnabled()) {
            return;
        }
        // A non-clickable row of an AbsListView is clicked as a list item, with its position and
        // item id.
        if (!view.isClickable() && view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    public void type(String id, String text) {
        EditText editText = (EditText) need(id);
        // Focus first, as a finger would; setText replaces the whole text and runs the field's
        // text watchers.
        editText.requestFocus();
        editText.setText(text);
        settle();
    }

    /** Presses the keyboard's action key (search, done, ...) while the field has focus. */
    public void enter(String id) {
        EditText editText = (EditText) need(id);
        // Keeps only the action bits of imeOptions, for example IME_ACTION_SEARCH from search plus
        // flags; a field with no action gives IME_ACTION_UNSPECIFIED.
        editText.onEditorAction(editText.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /**
     * Pulls a list down far enough to refresh it, as a finger would; true if that started a refresh.
     * The spinner's move is a view animation, which only real frames end, so its end is called.
     */
    public boolean pull(String listId) {
        // The swipe layout is taken to be the list's grandparent.
        ViewGroup swipe = (ViewGroup) need(listId).getParent().getParent();
        long t = System.currentTimeMillis();
        // All events share one timestamp: down at y=10, then moves from 40 to 1000 in steps of 60
        // (17 moves), then up at 1000.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Read before ending the animation and settling, so it reflects whether the gesture
        // started the refresh.
        boolean refreshing = swipe instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) swipe).isRefreshing();
        try {
            // onAnimationEnd is a protected View method, so it is called by reflection on each
            // child with an animation.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < swipe.getChildCount(); i++) {
                if (swipe.getChildAt(i).getAnimation() != null) {
                    end.invoke(swipe.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return refreshing;
    }

    /** Taps row n (from 0) of a list. */
    public void item(String listId, int n) {
        View list = need(listId);
        if (list instanceof RecyclerView) {
            // The holder is null when that row is not laid out, which ends in a
            // NullPointerException.
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            holder.itemView.performClick();
        } else {
            AbsListView listView = (AbsListView) list;
            // getChildAt takes an index among visible children; for example row 5 with first
            // visible row 3 is child 2.
            listView.performItemClick(listView.getChildAt(n - listView.getFirstVisiblePosition()), n, listView.getItemIdAtPosition(n));
        }
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // A showing dialog takes the back press instead of the activity.
            dialog.onBackPressed();
        } else if (activity() != null) {
            // The key goes to the activity as the window hands it on: onKeyDown, then onKeyUp.
            KeyEvent.DispatcherState state = activity().getWindow().getDecorView().getKeyDispatcherState();
            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity(), state, activity());
            new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity(), state, activity());
        }
        settle();
    }

    public String toast() {
        // The text of the latest toast, which may be one already printed earlier.
        return ShadowToast.getTextOfLatestToast();
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        if (activity() == null) {
            out.append("(the app is closed)\n");
        } else {
            out.append("== ").append(activity().getClass().getName()).append('\n');
            dump(activity().getWindow().getDecorView(), out, "  ");
        }
        if (dialog() != null) {
            out.append("-- dialog\n");
            dump(dialog().getWindow().getDecorView(), out, "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        // A toast is printed only the first time screen sees it.
        if (toast != null && toast != shownToast) {
            out.append("toast: ").append(toast()).append('\n');
            shownToast = toast;
        }
        for (Intent intent : outside) {
            out.append("outside app: ").append(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction())
                    .append(intent.getData() == null ? "" : " " + intent.getData())
                    .append(intent.getType() == null ? "" : " " + intent.getType()).append('\n');
        }
        // Cleared after printing, so each outside intent appears once, and the list is empty for
        // whoever reads outside next.
        outside.clear();
        return out.toString();
    }

    private void dump(View view, StringBuilder out, String indent) {
        if (!onScreen(view)) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A list row is summarised as its texts joined by " | ", without descending further.
        boolean row = view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView;
        if (row) {
            StringBuilder texts = new StringBuilder();
            rowTexts(view, texts);
            out.append(indent).append("row: ").append(texts).append('\n');
            return;
        }
        // Leaves and lists get a line of their own; other groups print nothing, and their children
        // appear at the same indent.
        if (!(view instanceof ViewGroup) || view instanceof AbsListView || view instanceof RecyclerView) {
            out.append(indent).append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null) {
                out.append(" \"").append(text).append('"');
            }
            // The hint is shown only when the field is empty; text is not null here because every
            // EditText is a TextView.
            if (view instanceof EditText && ((EditText) view).getHint() != null && text.isEmpty()) {
                out.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            if (view.isSelected()) {
                out.append(" [selected]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, indent);
            }
        }
    }

    private static boolean onScreen(View view) {
        // isShown requires this view and all its ancestors to be visible; getGlobalVisibleRect is
        // false when the view is clipped out of the window entirely.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private void rowTexts(View view, StringBuilder texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                rowTexts(group.getChildAt(i), texts);
            }
        }
    }

    private String idName(View view) {
        // Ids below 0x01000000 have no resource package byte, as with ids generated or set in
        // code, so they have no entry name.
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
