package com.solvedor.a4shared.shared4music;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Fetches a link off the main thread; the body goes to the listener on the main thread. */
public class EConnectHelper {
    public interface download_complete {
        void get_data(String data);
    }

    private final download_complete listener;

    public EConnectHelper(download_complete listener) {
        this.listener = listener;
    }

    public static String api() {
        return System.getProperty("soundcloud.api", "https://api.soundcloud.com");
    }

    public void download_data_from_link(final String link) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(link).openStream()) {
                    // The \\A delimiter only matches at the start of input, so the first token is
                    // the whole stream; an empty body has no token and gives the empty string.
                    Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    final String data = body.hasNext() ? body.next() : "";
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.get_data(data);
                        }
                    });
                } catch (IOException e) {
                    // On a failed connect or read the listener is never called.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
