package com.solvedor.a4shared.shared4music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EAppTest {
    /**
     * The stub server starts only once; commit stores the id synchronously, before any screen
     * reads it in onCreate.
     */
    @Before
    public void setUp() throws Exception {
        ESoundCloudStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                .edit().putString("client_id", "abc").commit();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row through the list's click listener and checks the player intent it started;
     * getNextStartedActivity also takes that intent off the queue.
     */
    private static Intent tap(Activity activity, int row, String title, String song, String cid) {
        ListView list = activity.findViewById(R.id.list_search);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EMusikPlayi.class.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("Judul"));
        assertEquals(song, started.getStringExtra("Song1"));
        assertEquals(cid, started.getStringExtra("Cid"));
        return started;
    }

    private static void assertOpens(Activity tab, int item, Class<?> screen) {
        ((BottomNavigationView) tab.findViewById(R.id.navigation)).setSelectedItemId(item);
        assertEquals(screen.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void splashOpensTheSearchScreenOnlyWhenAllowed() throws Exception {
        Activity denied = EStart.launch(PackageManager.PERMISSION_DENIED);
        final Activity allowed = EStart.launch(PackageManager.PERMISSION_GRANTED);
        // The granted splash may start its screen after a delay, hence waitFor; the denied one
        // must start nothing at all.
        EStart.waitFor(() -> shadowOf(allowed).peekNextStartedActivity() != null);
        assertEquals(ESearchActivityi.class, EStart.open(shadowOf(allowed).getNextStartedActivity()).getClass());
        assertTrue(allowed.isFinishing());
        assertNull(shadowOf(denied).peekNextStartedActivity());
    }

    @Test
    public void searchListsTheMatchingTracksAndPlaysTheTappedOne() throws Exception {
        ESearchActivityi activity = Robolectric.setupActivity(ESearchActivityi.class);
        EStart.search(activity, "RAIN");
        assertEquals(2, activity.adapter.getCount());
        View row = activity.adapter.getView(0, null, activity.list);
        assertEquals("Rain on the Roof", text(row, R.id.i_title));
        assertEquals("Duration: 04:05", text(row, R.id.i_duration));
        assertEquals("Size : 3.5 MB", text(row, R.id.i_size));
        String song = EConnectHelper.api() + "/tracks/3/stream";
        Intent intent = tap(activity, 1, "Summer Rain", song, "abc");
        // Checked at once, without waiting for the answer: starting a new search must clear the
        // rows already shown.
        activity.get_music("night");
        assertEquals(0, activity.list.getCount());

        // Registers the exact URL the player opens, the stream URL plus ?client_id=abc, as a 1000
        // ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song + "?client_id=abc"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        EMusikPlayi player = Robolectric.buildActivity(EMusikPlayi.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.player.isPlaying());
        player.findViewById(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player.player).getState());
    }

    @Test
    public void aTrackMissingAKeyStillHidesTheSpinner() {
        ESearchActivityi activity = Robolectric.setupActivity(ESearchActivityi.class);
        // Forced visible first, so the assert shows that get_data hid it even though the entry has
        // only title and duration.
        activity.spinner.setVisibility(View.VISIBLE);
        activity.get_data("[{\"title\": \"Rain\", \"duration\": 1000}]");
        assertEquals(View.GONE, activity.spinner.getVisibility());
    }

    @Test
    public void theSearchScreensTabsOpenTheirScreens() {
        assertOpens(Robolectric.setupActivity(ESearchActivityi.class), R.id.navigation_top_song, EMusicActivityi.class);
        assertOpens(Robolectric.setupActivity(ESearchActivityi.class), R.id.navigation_list_download, EPlayerActivityi.class);
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so getPixel reads what the transform
     * drew.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleTransformRoundsTheCentreSquare() {
        int[] colors = new int[40 * 20];
        for (int i = 0; i < colors.length; i++) {
            // Columns 0 to 9 and 30 to 39 are blue and the middle 20 are red, so the crop holds
            // only red. (0, 0) lies outside the circle, and (1, 10) lies just inside its edge.
            colors[i] = i % 40 < 10 || i % 40 >= 30 ? Color.BLUE : Color.RED;
        }
        Bitmap round = new ECircleTransform().transform(Bitmap.createBitmap(colors, 40, 20, Bitmap.Config.ARGB_8888));
        assertEquals(20, round.getWidth());
        assertEquals(20, round.getHeight());
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.RED, round.getPixel(1, 10));
    }

    @Test
    public void topSongsListsTheCatalogAndSwitchesBackToSearch() throws Exception {
        final EMusicActivityi activity = Robolectric.setupActivity(EMusicActivityi.class);
        // The download runs on its own thread, so waitFor idles the main looper until the answer
        // has been added.
        EStart.waitFor(() -> activity.titles.size() == 5);
        // An entry without stream_url adds nothing: getString throws before either list grows.
        activity.get_data("[{\"title\": \"Rain\"}]");
        assertEquals(5, activity.titles.size());
        tap(activity, 1, "Night Drive", EConnectHelper.api() + "/tracks/2/stream", "abc");
        assertOpens(activity, R.id.navigation_search, ESearchActivityi.class);
    }

    @Test
    public void downloadsListsTheMusicFolderAndPlaysATappedFile() throws Exception {
        // The files must exist before setupActivity, because load() reads the folder once during
        // onCreate.
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File two = new File(music, "two.mp3");
        new File(music, "one.mp3").createNewFile();
        two.createNewFile();
        EPlayerActivityi activity = Robolectric.setupActivity(EPlayerActivityi.class);
        assertTrue(activity.titles.containsAll(Arrays.asList("one.mp3", "two.mp3")));
        // indexOf is used because listFiles promises no order; a local file carries a null client
        // id.
        tap(activity, activity.titles.indexOf("two.mp3"), "two.mp3", two.getPath(), null);
    }
}
