/*
 * Turns a list of shows into RecyclerView rows, each with the show's title and its image loaded
 * through Glide. The adapter reads the caller's list by position, so it always reflects that
 * list's current contents. A click on a row hands the show's playlist URL to YoutubeWebview
 * through a static setter and then starts that activity. ShowsScreenTest checks that the started
 * activity loads the clicked row's URL.
 */
package com.example.georg.a4edinos.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.georg.a4edinos.R;
import com.example.georg.a4edinos.YoutubeWebview;
import com.example.georg.a4edinos.models.Shows;

import java.util.ArrayList;

/**
 * The station's shows. A click on a row opens the show's playlist in YoutubeWebview.
 */
public class ShowsAdapter extends RecyclerView.Adapter<ShowsAdapter.ShowsViewHolder> {
    /**
     * The caller's list itself, assigned without a copy, so its size drives getItemCount.
     */
    private ArrayList<Shows> mShowsList;
    private Context mContext;

    public ShowsAdapter(Context context, ArrayList<Shows> showsList) {
        mContext = context;
        mShowsList = showsList;
    }

    @Override
    public ShowsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing the
        // parent still lets the row layout's own size parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_show, parent, false);
        return new ShowsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowsViewHolder holder, int position) {
        holder.bindShows(mShowsList.get(position));
    }

    @Override
    public int getItemCount() {
        return mShowsList.size();
    }

    public class ShowsViewHolder extends RecyclerView.ViewHolder {
        public TextView showTitle;
        public ImageView showImage;

        public ShowsViewHolder(View itemView) {
            super(itemView);
            showTitle = itemView.findViewById(R.id.show_title);
            showImage = itemView.findViewById(R.id.show_image);
        }

        /**
         * Runs on every bind, including for recycled holders, so it sets the title, image and
         * click listener anew each time. A reused row therefore never keeps the previous show's
         * listener.
         */
        public void bindShows(final Shows show) {
            showTitle.setText(show.getTitle());
            // The logo is shown both while the image loads and when loading fails, so a row always
            // has a picture.
            Glide.with(mContext).load(show.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.logo_placeholder)
                            .error(R.drawable.logo_placeholder)
                            .centerCrop())
                    .into(showImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL travels through static state, not through the Intent, so it must be
                    // set before startActivity for the new activity to see it.
                    YoutubeWebview.setPlayListUrl(show.getPlaylist());
                    mContext.startActivity(new Intent(mContext, YoutubeWebview.class));
                }
            });
        }
    }
}
