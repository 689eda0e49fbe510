/*
 * Checks how the app starts. The launcher activity resolved from the package manager must open
 * Choose_Activity_new after its delay, and must open nothing if back is pressed first. Each
 * chooser button must start its own screen. The first test prints the launcher and chooser names,
 * followed by the chooser's button labels.
 */
package com.telvavex.shareapp.biggshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvavex.shareapp.biggshare.MYHistory.Apps_history;
import com.telvavex.shareapp.biggshare.MYHistory.Documents_history;
import com.telvavex.shareapp.biggshare.MYHistory.Images_history;
import com.telvavex.shareapp.biggshare.MYHistory.Music_History;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Creatinhhotpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and prints the screen it reaches; the README's start command
 * runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensChooserAfterItsDelay() throws Exception {
        // The same intent a launcher sends, limited to this package, so the first result is the
        // app's launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The class under test comes from the manifest entry rather than from a fixed name.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher).setup().get();

        // Nothing may have started at 4900 ms, and the chooser must have started by 5000 ms, so
        // the delay is above 4900 ms and at most 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Choose_Activity_new.class.getName(), next.getComponent().getClassName());

        // The chooser is built with the very intent the splash sent.
        Activity chooser = Robolectric.buildActivity(Choose_Activity_new.class, next).setup().get();
        StringBuilder screen = new StringBuilder(launcher.getSimpleName() + " -> " + chooser.getClass().getSimpleName());
        // The printed form is "Launcher -> Chooser" followed by one indented "[label]" line per
        // button.
        appendButtons(chooser.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed 1000 ms in; the next 5000 ms go past the splash delay, and no activity
        // may start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.onBackPressed();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Walks the view tree depth first and appends each Button's text in layout order. It does not
     * descend into a Button's children, and skips other leaf views.
     */
    private static void appendButtons(View view, StringBuilder screen) {
        if (view instanceof Button) {
            screen.append("\n  [").append(((Button) view).getText()).append("]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendButtons(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    @Test
    public void eachChooserButtonOpensItsScreen() {
        Activity chooser = Robolectric.buildActivity(Choose_Activity_new.class).setup().get();
        // buttons and screens are parallel arrays; each click must start the screen at the same
        // index.
        int[] buttons = {R.id.send_btn, R.id.receive_btn, R.id.images_history_btn, R.id.music_history_btn,
                R.id.apps_history_btn, R.id.documents_history_btn};
        Class<?>[] screens = {MainActivity.class, Creatinhhotpost.class, Images_history.class, Music_History.class,
                Apps_history.class, Documents_history.class};
        for (int i = 0; i < buttons.length; i++) {
            chooser.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
