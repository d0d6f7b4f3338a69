/*
 * Plays one track chosen on a list screen. The intent carries the title, the song location and an
 * optional client id. Playback starts on its own once the player has prepared, and the play button
 * toggles between pause and resume.
 */
package com.solvedor.a4shared.shared4music;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

public class EMusikPlayi extends AppCompatActivity {
    /**
     * Created with the activity and released in onDestroy, so it lives as long as the screen.
     */
    final MediaPlayer player = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eactivity_player);
        ((TextView) findViewById(R.id.i_title)).setText(getIntent().getStringExtra("Judul"));
        String song = getIntent().getStringExtra("Song1");
        String cid = getIntent().getStringExtra("Cid");
        try {
            // A SoundCloud stream wants the client id; a file from the Downloads tab comes without.
            player.setDataSource(cid == null ? song : song + "?client_id=" + cid);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Prepares in the background; onPrepared then starts playback, so nothing plays before
            // the data is ready.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
