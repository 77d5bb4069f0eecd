/*
 * Walks the app screen by screen against a local API server. Its url goes into a system property
 * before any activity is built. Each activity is built from the intent that the previous one
 * started, beginning with the launcher intent. The walk ends when an activity starts nothing or
 * after five screens. On a screen that holds a ViewPager with id mViewPager, the pager jumps to
 * index 3 and any shown mStart view is clicked to move on.
 */
package com.quarebex.highrebate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.quarebex.apiserver.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (README "Start"): the API stand-in on a local port, then the launcher
 * activity and every screen it opens, as a user goes on (permissions granted, the guide's start
 * button tapped on its last page). Prints each activity and writes target/screens/N-Name.png.
 * Not part of the suite: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // Set before the first activity is built, so code that reads this property at start-up
        // sees this server's url.
        System.setProperty("highrebate.api.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The app's own launcher intent; if it is null, the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; next != null && n <= 5; n++) {
            // The class comes from the intent's component, and the intent itself is passed in so
            // the activity sees its extras; setup() takes the activity through create to resumed
            // and visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            AppTestCase.idle(3000);
            System.out.println("Screen " + n + ": " + activity.getClass().getName());
            // For example, screen 1 of an activity class Foo is written to
            // target/screens/1-Foo.png.
            screenshot(activity, new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png"));
            // findViewById gives null where the screen has no such view, and instanceof is false
            // for null, so every other screen skips this step.
            if (activity.findViewById(R.id.mViewPager) instanceof ViewPager) { // the first-run guide
                ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
                AppTestCase.idle(500);
                // Scans every touchable view rather than the first found by id, and clicks only
                // those with this id that are shown.
                for (View start : activity.getWindow().getDecorView().getTouchables()) {
                    if (start.getId() == R.id.mStart && start.isShown()) start.performClick();
                }
            }
            // The next intent this activity started, or null, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the root to the display size, whatever its own layout asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Makes target/screens on first use, since FileOutputStream fails when the folder is
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
