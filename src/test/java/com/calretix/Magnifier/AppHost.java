/*
 * Keeps its own model of the Android task in stack and state and makes the real activities follow
 * it through ActivityController. command acts on one input line, and settle then repeats passes
 * until nothing changes: it starts recorded intents, removes finishing activities and moves each
 * one to the state its place in the stack calls for, then prints. A permission request waits in
 * asked and askedBy until allow, deny or a final refusal answers it.
 */
package com.calretix.Magnifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the app under Robolectric in place of an Android device: launches the manifest's launcher
 * activity, builds each activity that the app starts from the recorded intent, moves the task's
 * activities through their lifecycle as Android would, and prints the screen on top after each
 * step. Commands, one a line on standard input: click ID-or-TEXT, back, allow, deny, wait (a
 * second and a half passes), launch (the launcher's icon, once the app is closed), open ACTIVITY (an explicit
 * intent, as adb's am start sends), quit.
 * The device has a back camera with zoom up to 30 and a front one up to 5; the argument nozoom
 * gives it cameras that cannot zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Ordered by how far an activity has come up, so move can compare them: CREATED is below
     * STOPPED, and both PAUSED and RESUMED mean a visible window.
     */
    private static final int CREATED = 0, STOPPED = 1, PAUSED = 2, RESUMED = 3;

    public static void main(String[] args) {
        // Handed over as a system property because JUnitCore builds the test instance itself; any
        // argument but nozoom gives cameras that zoom.
        System.setProperty("magnifier.device", args.length > 0 ? args[0] : "zoom");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, bottom first, and the lifecycle state of each. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> state = new HashMap<>();
    /**
     * getLastRequestedPermission keeps returning the same request, so this set lets settle treat
     * each one as new only once.
     */
    private final Set<ShadowActivity.PermissionsRequest> seenRequests = new HashSet<>();
    private ShadowActivity.PermissionsRequest asked;
    private Activity askedBy;
    private int refusals;

    @Test
    public void run() throws Exception {
        boolean zoom = !System.getProperty("magnifier.device", "zoom").equals("nozoom");
        Device.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, zoom ? 30 : 0);
        Device.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, zoom ? 5 : 0);
        command("launch");
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            command(line.trim());
            settle();
        }
    }

    private void command(String line) throws Exception {
        // While a dialog shows, click searches the dialog instead of the activity, and back
        // cancels the dialog instead of reaching the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        // A command whose guard fails, such as launch while the app is open or allow with no
        // prompt, falls through to the usage line.
        if (line.startsWith("click ") && !stack.isEmpty()) {
            String name = line.substring(6).trim();
            View view = find(dialogShown ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), name);
            if (view == null) {
                System.out.println("nothing shown is called " + name);
            } else {
                view.performClick();
            }
        } else if (line.equals("back") && !stack.isEmpty()) {
            if (dialogShown) {
                dialog.cancel();
            } else {
                top().onBackPressed();
            }
        } else if ((line.equals("allow") || line.equals("deny")) && asked != null) {
            answer(line.equals("allow"));
        } else if (line.equals("launch") && stack.isEmpty()) {
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (line.startsWith("open ")) {
            // The name is joined to the package name with a dot; a class that does not exist makes
            // start throw ClassNotFoundException, which ends run.
            start(new Intent().setClassName(app, app.getPackageName() + "." + line.substring(5).trim()));
        } else if (line.equals("wait")) {
            Thread.sleep(1500);
        } else {
            System.out.println("commands: click ID-or-TEXT, back, allow, deny (when asked), wait, launch, open ACTIVITY, quit");
        }
    }

    /** Answers the system's permission prompt; as on Android 11 and later, a second refusal is final. */
    private void answer(boolean allow) {
        String[] permissions = asked.requestedPermissions;
        int[] results = new int[permissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
            refusals++;
            for (String permission : permissions) {
                // After the first deny the rationale flag is true; after the second and any later
                // one it is false, and shouldShowRequestPermissionRationale reports that.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, refusals < 2);
            }
        }
        int requestCode = asked.requestCode;
        asked = null;
        askedBy.onRequestPermissionsResult(requestCode, permissions, results);
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // The permission prompt arrives as a started intent; it is dropped because settle picks
        // the request up from the activity's shadow.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's prompt, answered with allow or deny
        }
        ComponentName component = intent.getComponent();
        // An intent with no component, such as one carrying only an action and data, or one for
        // another package, is only printed.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("-> opens outside the app: " + intent.getAction() + " " + intent.getData());
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // With CLEAR_TOP, the topmost instance of the class is found and everything above it is
        // finished. With SINGLE_TOP as well, that instance is kept and given the intent; otherwise
        // it is finished too and a new one is built. Example: for the stack StartActivity,
        // MainActivity, Menu1, CLEAR_TOP to StartActivity finishes all three and builds a new
        // StartActivity.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (type.isInstance(stack.get(i).get())) {
                    for (int j = i + 1; j < stack.size(); j++) {
                        stack.get(j).get().finish();
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).newIntent(intent);
                        return;
                    }
                    stack.get(i).get().finish();
                    break;
                }
            }
        }
        // Only the old top is paused here; settle later decides whether it must stop, which
        // depends on whether the new one is see-through.
        if (!stack.isEmpty()) {
            move(stack.get(stack.size() - 1), PAUSED);
        }
        // Only created here: settle's next pass raises it. An activity that finishes in onCreate
        // is removed without ever being started, because move never raises a finishing one.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        stack.add(controller);
        state.put(controller.get(), CREATED);
    }

    /** Runs what the app asked for until nothing more changes, then prints the screen. */
    private void settle() throws ClassNotFoundException {
        boolean changed = true;
        while (changed) {
            // Runs posted work first, so that finishes, started intents and permission requests
            // made by callbacks are seen below.
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> controller = stack.remove(i);
                    // Brought down to stopped first, so a visible activity is paused and its
                    // surfaces destroyed before destroy.
                    move(controller, STOPPED);
                    controller.destroy();
                    state.remove(controller.get());
                    changed = true;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                changed = true;
            }
            // The top activity runs; those it lets show through are visible; the rest are stopped.
            int wanted = RESUMED;
            // Example: with the stack StartActivity, MainActivity, Menu1 and only Menu1
            // see-through, Menu1 is resumed, MainActivity paused and StartActivity stopped; once a
            // level is stopped, every level beneath it stays stopped.
            for (int i = stack.size() - 1; i >= 0; i--) {
                changed |= move(stack.get(i), wanted);
                wanted = wanted != STOPPED && seeThrough(stack.get(i).get()) ? PAUSED : STOPPED;
            }
            for (ActivityController<? extends Activity> controller : stack) {
                // Every activity is checked, not just the top, so a request made just before
                // another activity came up is still asked.
                ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
                if (request != null && seenRequests.add(request)) {
                    asked = request;
                    askedBy = controller.get();
                    // From the second refusal on, a new request is denied without showing a
                    // prompt.
                    if (refusals >= 2) {
                        answer(false);
                    }
                }
            }
        }
        print();
    }

    /**
     * Takes one activity between any two states and returns whether it did anything. Stepping down
     * pauses before stopping. Stepping up from CREATED or STOPPED always passes through resume and
     * then pauses when PAUSED is wanted. Example: CREATED to PAUSED runs start, postCreate,
     * resume, visible, surface creation, then pause; CREATED to STOPPED only records the new
     * state.
     */
    private boolean move(ActivityController<? extends Activity> controller, int to) {
        Activity activity = controller.get();
        // The activity must have an entry from start; if it is missing, unboxing the null fails
        // here.
        int from = state.get(activity);
        if (from == to || (activity.isFinishing() && to > from)) {
            return false;
        }
        if (from == RESUMED) {
            controller.pause();
        }
        // Surfaces go before stop, so a Preview's surfaceDestroyed runs while its activity is
        // still started.
        if (to == STOPPED && from >= PAUSED) {
            Device.surfaces(activity.getWindow().getDecorView(), false);
            controller.stop();
        }
        if (to >= PAUSED && from <= STOPPED) {
            if (from == CREATED) {
                controller.start().postCreate(null).resume().visible();
            } else {
                controller.restart().resume();
            }
            // Surfaces come after resume, which is when a Preview opens its camera and starts the
            // preview.
            Device.surfaces(activity.getWindow().getDecorView(), true);
            if (to == PAUSED) {
                controller.pause();
            }
        } else if (to == RESUMED) {
            controller.resume();
        }
        state.put(activity, to);
        return true;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Whether the activity's window lets the one under it show: translucent or floating. */
    private static boolean seeThrough(Activity activity) {
        TypedArray window = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean seeThrough = window.getBoolean(0, false) || window.getBoolean(1, false);
        // TypedArray instances must be recycled after use.
        window.recycle();
        return seeThrough;
    }

    /**
     * Prints the dialog, then any pending system prompt, then the activities from the top down to
     * the first opaque one: as much as the screen shows.
     */
    private void print() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printViews(dialog.findViewById(android.R.id.content));
        }
        if (asked != null) {
            System.out.println("== system: allow " + app.getString(R.string.app_name) + " "
                    + String.join(", ", asked.requestedPermissions) + "? (allow / deny)");
        }
        if (stack.isEmpty()) {
            System.out.println("== the app is closed");
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            System.out.println("== " + activity.getClass().getSimpleName() + (i < stack.size() - 1 ? " (under)" : ""));
            printViews(activity.findViewById(android.R.id.content));
            if (!seeThrough(activity)) {
                break;
            }
        }
    }

    /** Prints each shown view that has an id or a text: its id, kind and text, and (off) when disabled. */
    private static void printViews(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        CharSequence text = label(view);
        // A SurfaceView is described by the camera most recently opened, e.g. camera 0, zoom 10 of
        // 30, focus continuous-picture after one zoomIn in Menu1.
        if (view instanceof SurfaceView) {
            int camera = ShadowCamera.getLastOpenedCameraId();
            Camera.Parameters parameters = Camera.open(camera).getParameters();
            text = "camera " + camera + ", zoom " + parameters.getZoom() + " of " + parameters.getMaxZoom()
                    + ", focus " + parameters.getFocusMode();
        }
        if (id.isEmpty() && (text == null || text.length() == 0)) {
            return;
        }
        System.out.println("  " + (id.isEmpty() ? "" : id + " ") + view.getClass().getSimpleName()
                + (text == null || text.length() == 0 ? "" : " \"" + text + "\"") + (view.isEnabled() ? "" : " (off)"));
    }

    private static CharSequence label(View view) {
        return view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
    }

    /** The shown view under root whose id or text is name. */
    private static View find(View root, String name) {
        if (!root.isShown()) {
            return null;
        }
        // && binds before ||, so a view matches by its id's entry name or by its label.
        if (root.getId() != View.NO_ID && name.equals(root.getResources().getResourceEntryName(root.getId()))
                || name.equals(String.valueOf(label(root)))) {
            return root;
        }
        // Depth-first in child order: the first match wins, and a matching container is returned
        // before its children are looked at.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
