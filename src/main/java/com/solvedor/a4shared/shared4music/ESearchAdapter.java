/*
 * Feeds the search ListView from the activity's dataparse list, turning each ESearchModel into one
 * esong_item row. getView inflates a row once and keeps its views in a ViewHolderItem stored as
 * the view tag. On reuse it fills the recycled row again, formats duration and size for display,
 * and loads the artwork into a circle through Picasso.
 */
package com.solvedor.a4shared.shared4music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ESearchAdapter extends BaseAdapter {
    private ESearchActivityi main;

    public ESearchAdapter(ESearchActivityi main) {
        this.main = main;
    }
    public int getCount() {
        return main.dataparse.size();
    }
    public Object getItem(int i) {
        return i;
    }
    public long getItemId(int i) {
        return i;
    }
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // The fresh holder is replaced by the one stored in the tag when a recycled row is passed
        // in.
        ViewHolderItem holder = new ViewHolderItem();
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.esong_item, null);
            holder.title = view.findViewById(R.id.i_title);
            holder.duration = view.findViewById(R.id.i_duration);
            holder.original_content_size = view.findViewById(R.id.i_size);
            holder.artwork_url = view.findViewById(R.id.i_imgs);
            holder.stream_url = view.findViewById(R.id.i_url);
            holder.image = view.findViewById(R.id.i_image);
            view.setTag(holder);
        } else
            holder = (ViewHolderItem) view.getTag();
        SimpleDateFormat simpleDate = new SimpleDateFormat("mm:ss");
        // The duration is a length in milliseconds, not a point in local time
        simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For a duration of 215000 this gives 03:35. A value that is not a whole number throws
        // NumberFormatException here.
        String strDt = simpleDate.format(new Date(Long.parseLong(main.dataparse.get(i).duration)));

        DecimalFormat decim = new DecimalFormat("##.##");
        // Bytes divided by 1048576 give MB, with up to two decimals and no trailing zeros. For
        // example, 3670016 bytes shows as 3.5 and 5242880 as 5.
        String mbSize = decim.format((Double.valueOf(main.dataparse.get(i).original_content_size) / Double.valueOf("1048576")));

        holder.title.setText(main.dataparse.get(i).title);
        holder.artwork_url.setText(main.dataparse.get(i).artwork_url);
        // i_url and i_imgs keep the raw addresses. The activity's click listener reads i_url back
        // to start playback.
        holder.stream_url.setText(main.dataparse.get(i).stream_url);
        holder.duration.setText("Duration: " + (strDt));
        holder.original_content_size.setText("Size : " + (mbSize) + " MB");

        Picasso.with(main)
                .load(main.dataparse.get(i).artwork_url)
                .transform(new ECircleTransform())
                .into(holder.image);

        return view;
    }
    private static class ViewHolderItem
    {
        TextView title, duration,original_content_size, stream_url,artwork_url;
        ImageView image;
    }
}
