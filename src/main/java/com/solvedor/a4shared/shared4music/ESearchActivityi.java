/*
 * Runs the track search screen. Submitting a query in the action-bar SearchView calls get_music,
 * which builds a request URL, hands it to EConnectHelper and empties the list. EConnectHelper
 * later calls get_data with the response, which fills dataparse; ESearchAdapter reads that list
 * directly. Tapping a row opens EMusikPlayi with that track, and the bottom tabs switch to the
 * other screens. A banner and an interstitial ad are loaded in onCreate, and the interstitial is
 * shown as soon as it loads.
 */
package com.solvedor.a4shared.shared4music;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ESearchActivityi extends AppCompatActivity implements EConnectHelper.download_complete {
    /**
     * Result rows shared with ESearchAdapter, which reads this list for its count and cells.
     * get_music empties it and get_data appends to it, so each change must be followed by
     * adapter.notifyDataSetChanged().
     */
    public final ArrayList<ESearchModel> dataparse = new ArrayList<>();
    public ProgressBar spinner;
    public ESearchAdapter adapter;
    public ListView list;
    private String Title, Url, CLIENT_ID;
    /**
     * Returning true marks the tapped item as selected. The other two tabs start their activity
     * and finish this one, so this screen leaves the back stack. Unknown ids return false and
     * leave the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_search:
                    return true;
                case R.id.navigation_top_song:

                    startActivity(new Intent(ESearchActivityi.this, EMusicActivityi.class));
                    ESearchActivityi.this.finish();
                    return true;
                case R.id.navigation_list_download:

                    startActivity(new Intent(ESearchActivityi.this, EPlayerActivityi.class));
                    ESearchActivityi.this.finish();
                    return true;
            }
            return false;
        }
    };
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eactivity_search);
        this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        BottomNavigationView navigation = findViewById(R.id.navigation);

        // Set before the listener is attached, so selecting the search tab here does not trigger
        // navigation.
        navigation.setSelectedItemId(R.id.navigation_search);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        SharedPreferences prefs = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        // CLIENT_ID stays null when the key was never stored. The string concatenation in
        // get_music then writes the text null into the query.
        CLIENT_ID = prefs.getString("client_id", null);
        if (CLIENT_ID != null) {
            CLIENT_ID = prefs.getString("client_id", "No name defined");//"No name defined" is the default value.
        }
        spinner = findViewById(R.id.progressBar);
        list = findViewById(R.id.list_search);
        adapter = new ESearchAdapter(this);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Title and stream address are read back from the row's TextViews, which
                // ESearchAdapter fills from the model. i_url holds stream_url and is passed as
                // Song1, with the client id as Cid.
                Title = ((TextView) view.findViewById(R.id.i_title)).getText().toString();
                Url = ((TextView) view.findViewById(R.id.i_url)).getText().toString();
                Intent intent = new Intent(ESearchActivityi.this, EMusikPlayi.class);
                intent.putExtra("Judul", Title);
                intent.putExtra("Song1", Url);
                intent.putExtra("Cid", CLIENT_ID);
                startActivity(intent);
            }
        });

        // The interstitial is shown from onAdLoaded as soon as the request made at the end of this
        // method succeeds. Load errors from either ad only raise a toast.
        interstitialAd = new InterstitialAd(this, getString(R.string.Interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(
                        ESearchActivityi.this,
                        "Error: " + adError.getErrorMessage(),
                        Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Banner Ads
        adView = new AdView(this, getString(R.string.Banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.ad_view);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(ESearchActivityi.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        adView.loadAd();

        interstitialAd.loadAd();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);
        // setIconified(false) opens the field at once, and the focus calls send typing to it
        // without a tap.
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchViewAndroidActionBar.setIconified(false);
        searchViewAndroidActionBar.setFocusable(true);
        searchViewAndroidActionBar.requestFocus();
        searchViewAndroidActionBar.requestFocusFromTouch();
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // The submit button is enabled on the first text change. Returning false keeps the
                // SearchView's default handling of the change.
                searchViewAndroidActionBar.setSubmitButtonEnabled(true);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                Log.i("SUBMIT QUERY ", query);

                get_music(query);

                searchViewAndroidActionBar.clearFocus();
                // Returning true marks the submit as handled, so the SearchView does not fire its
                // own search action. Clearing focus first takes the cursor out of the field.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the spinner, starts the request, and empties the current rows; get_data hides the
     * spinner when EConnectHelper delivers the body. For the query rock & roll, the URL ends with
     * q=rock+%26+roll&limit=100.
     */
    public void get_music(String query) {
        spinner.setVisibility(View.VISIBLE);
        EConnectHelper connectHelper = new EConnectHelper(this);
        connectHelper.download_data_from_link(EConnectHelper.api() + "/tracks.json?client_id=" + CLIENT_ID + "&q=" + encodeParam(query) + "&limit=100");
        dataparse.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * URL-encodes a value as UTF-8, turning spaces into + and reserved characters into %XX. Every
     * Java platform supports UTF-8, so the checked exception is rewrapped as unchecked rather than
     * declared.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Callback from EConnectHelper with the raw response body, expected to be a JSON array of
     * track objects. Each object needs all five keys. A missing key throws JSONException and ends
     * the loop; the rows already added are shown.
     */
    @Override
    public void get_data(String data) {
        try {
            // If data is not a JSON array this throws at once and no row is added. The code after
            // the catch still runs.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = new JSONObject(array.get(i).toString());

                ESearchModel model = new ESearchModel();
                model.title = obj.getString("title");
                model.artwork_url = obj.getString("artwork_url");
                model.stream_url = obj.getString("stream_url");
                model.duration = obj.getString("duration");
                model.original_content_size = obj.getString("original_content_size");

                dataparse.add(model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached whether or not parsing succeeded, so the list refreshes and the spinner started
        // in get_music is hidden.
        adapter.notifyDataSetChanged();
        spinner.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the right-slide animation replaces the default exit
        // transition.
        this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed with the activity; the null checks skip any ad that was never
        // created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
