package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import com.quarebex.highrebate.activity.GuideActivity;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.StartActivity;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import org.junit.Test;

public class LaunchTest extends AppTestCase {

    /** J01: with no ad to show, a first run goes on from the splash to the guide. */
    @Test
    public void firstLaunchGoesToGuide() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity start = start(StartActivity.class);
        assertEquals(GuideActivity.class.getName(), nextStarted(start));
    }

    /** J04: the main screen opens its home tab without a sign-in. */
    @Test
    public void mainScreenShowsHomeTab() {
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> fragment(main, NewMainHomeFragment.class) != null);
        assertTrue(fragment(main, NewMainHomeFragment.class).isVisible());
    }
}
