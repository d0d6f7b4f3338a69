/*
 * Drives the app under Robolectric as a device would, both as its own test and as helpers for
 * EAppTest. start() follows the splash to the next screen and prints its visible text, searching
 * first when the query property is set.
 */
package com.solvedor.a4shared.shared4music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the app as the README says, doing the launcher's and the system's part. */
@RunWith(RobolectricTestRunner.class)
public class EStart {
    @Test
    public void start() throws Exception {
        ESoundCloudStub.start();
        final Activity splash = launch(PackageManager.PERMISSION_GRANTED);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        print(screen.getWindow().getDecorView());
        String query = System.getProperty("query");
        if (query != null) {
            search((ESearchActivityi) screen, query);
            print(screen.getWindow().getDecorView());
        }
    }

    /** Opens the launcher activity and gives each permission it asks for the result. */
    static Activity launch(int result) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The permission dialog that the request started.
        shadowOf(splash).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission gets the same answer, so a partial grant is not covered.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Delivered by hand, since under Robolectric nothing answers a permission request.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return splash;
    }

    static Activity open(Intent intent) throws Exception {
        // Looks the target up in the manifest, so both implicit and explicit intents work.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        System.out.println("--- " + name);
        // setup runs create, start and resume and makes the activity visible, so views are laid
        // out before the caller reads them.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make the ten seconds; sleeping gives the worker thread time, and
        // idling runs what it posted.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static void search(final ESearchActivityi activity, String query) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) activity.findViewById(R.id.search_bar).getParent()).setQuery(query, true);
        // The spinner turning GONE marks a finished search.
        waitFor(() -> activity.spinner.getVisibility() == View.GONE);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
