/*
 * Reuses the Top songs screen on local files: load() fills the lists from the public Music folder
 * at once, with no download.
 */
package com.solvedor.a4shared.shared4music;

import android.os.Environment;

import java.io.File;

/** The Downloads tab: the files in the public Music folder. */
public class EPlayerActivityi extends EMusicActivityi {
    @Override
    int tab() {
        return R.id.navigation_list_download;
    }

    @Override
    void load() {
        // A file plays as it is, with no client id.
        CLIENT_ID = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        // listFiles gives null if the folder is missing or unreadable; the list then stays empty.
        if (files != null) {
            for (File file : files) {
                titles.add(file.getName());
                urls.add(file.getPath());
            }
        }
    }
}
