/*
 * Lists tracks and opens the player for the tapped one; the Downloads tab reuses it by overriding
 * tab() and load(). onCreate wires the bottom navigation, reads the client id, binds titles to the
 * list and only then calls load(), whose answer arrives in get_data.
 */
package com.solvedor.a4shared.shared4music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The Top songs tab: the tracks API's answer with no query, by title. */
public class EMusicActivityi extends AppCompatActivity implements EConnectHelper.download_complete {
    /**
     * Parallel lists: index i of titles and urls is one track, and a tap reads both at the same
     * index.
     */
    final ArrayList<String> titles = new ArrayList<>();
    final ArrayList<String> urls = new ArrayList<>();
    String CLIENT_ID;
    private ArrayAdapter<String> adapter;

    /**
     * Subclasses override this so that the initial selection and the same-tab check match their
     * own tab.
     */
    int tab() {
        return R.id.navigation_top_song;
    }

    void load() {
        new EConnectHelper(this).download_data_from_link(EConnectHelper.api() + "/tracks.json?client_id=" + CLIENT_ID + "&limit=100");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eactivity_tabs);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Selected before the listener is attached, so this starts no activity.
        navigation.setSelectedItemId(tab());
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                // Tapping the current tab does nothing; any other item starts its screen and
                // finishes this one, so tabs replace each other instead of stacking up.
                if (id != tab()) {
                    startActivity(new Intent(EMusicActivityi.this, id == R.id.navigation_search ? ESearchActivityi.class
                            : id == R.id.navigation_top_song ? EMusicActivityi.class : EPlayerActivityi.class));
                    finish();
                }
                return true;
            }
        });
        CLIENT_ID = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("client_id", null);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        ListView list = findViewById(R.id.list_search);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(EMusicActivityi.this, EMusikPlayi.class);
                intent.putExtra("Judul", titles.get(i));
                intent.putExtra("Song1", urls.get(i));
                // May be null, as on the Downloads tab; the player then opens the song location
                // without a client id.
                intent.putExtra("Cid", CLIENT_ID);
                startActivity(intent);
            }
        });
        load();
    }

    @Override
    public void get_data(String data) {
        // Entries are appended, never replacing earlier ones; the first entry missing stream_url
        // or title throws, which ends the loop and keeps what was added before it.
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                urls.add(obj.getString("stream_url"));
                titles.add(obj.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a parse failure too, so whatever was added still shows.
        adapter.notifyDataSetChanged();
    }
}
