package com.netease.boo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a phone would: the launcher activity that the manifest names,
 * then each activity it starts in turn, and prints the view tree of the screen shown (and of a
 * dialog on it). Run with `mvn -q test-compile exec:exec@start`; ShotApp writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The activities of the previous launch, still running: the app's objects outlive a test. */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    /**
     * Launches the launcher activity and follows the activities it starts; the last one is shown.
     * The previous launch's activities are destroyed first, so their screens stop listening to the
     * app's repositories, whose state stays in memory from one test to the next.
     */
    public static List<Activity> launch() {
        for (ActivityController<? extends Activity> controller : running) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("left running: " + e);
            }
        }
        running.clear();
        PhoneHttp.install();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> started = new ArrayList<>();
        while (intent != null) {
            System.out.println("start " + intent.getComponent().getClassName());
            Activity activity = start(intent);
            started.add(activity);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    /** The controller of an activity of the last launch, for the phone's home button and the way back. */
    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : running) {
            if (controller.get() == activity) return controller;
        }
        throw new IllegalStateException("not running: " + activity);
    }

    public static Activity shown(List<Activity> started) {
        return started.get(started.size() - 1);
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            running.add(controller);
            Activity activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity: " + intent.getComponent(), e);
        }
    }

    @Test
    public void start() {
        Activity activity = shown(launch());
        System.out.println("shown " + activity.getClass().getName()
                + " in application " + activity.getApplication().getClass().getName());
        dump(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String hidden = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + hidden);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Plain main(): JUnitCore drives Robolectric's runner, which sets up the Android sandbox. */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class, ShotApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
