/*
 * Adapter for the program rows of one day. Each row shows a program's title, description and time,
 * plus an image chosen by title from the shared ImagesPrograms list and loaded with Glide. The row
 * whose index equals the position passed in gets an on-air marker. ProgramFragment builds a fresh
 * adapter whenever the list changes, passing -1 when no row is on air. The constructor also loads
 * a list through Manager into imagesPrograms, while binding reads
 * ImagesPrograms.getProgramsInstance().
 */
package com.example.georg.a4edinos.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.georg.a4edinos.R;
import com.example.georg.a4edinos.models.ImagesPrograms;
import com.example.georg.a4edinos.models.Programs;
import com.example.georg.a4edinos.utils.Manager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ProgramsViewHolder> {
    private ArrayList<ImagesPrograms> imagesPrograms = new ArrayList<>();

    private ArrayList<Programs> mProgramsList ;
    private Context mContext;
    Programs progs;
    Manager manager;
    int mPosition;

    public ProgramsAdapter( Context context, ArrayList<Programs> programsList , int position ) {

        mContext = context;
        mProgramsList = programsList;
        this.mPosition = position;
        manager  = new Manager();
        // Runs on every construction, on the thread that creates the adapter.
        imagesPrograms = manager.loadImageProgram(mContext);


    }

    @Override
    public ProgramsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_program, parent, false);
        return new ProgramsViewHolder(view);
    }

    /**
     * Binds by adapter position, which bindPrograms compares with mPosition to place the on-air
     * marker.
     */
    @Override
    public void onBindViewHolder(ProgramsViewHolder holder, int position) {
        /*
         * @params programsList.get(position) , position
         */

        holder.bindPrograms(mProgramsList.get(position) , position );

    }

    @Override
    public int getItemCount() {
        return mProgramsList.size();
    }
    /**
     * Joins the lines without separators, so line breaks in the stream are lost; on IOException it
     * prints the error and returns what was read so far.
     */
    private String inputStreamToString(InputStream inputStream) {
        StringBuilder response = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line = null;

        try {
            //read out each line and store it to a StringBuilder
            while ((line = bufferedReader.readLine()) != null)
                response.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response.toString();
    }
    public class ProgramsViewHolder extends RecyclerView.ViewHolder{
        public TextView programTitle, programDesc, programTime;
        public CircleImageView programImage;
        private Context mContext;
        public ImageView program_live;

        public ProgramsViewHolder(View itemView) {
            super(itemView);
            programTitle = (TextView) itemView.findViewById(R.id.program_title);
            programDesc = (TextView) itemView.findViewById(R.id.program_description);
            programTime = (TextView) itemView.findViewById(R.id.program_time);
            program_live = (ImageView) itemView.findViewById(R.id.playing_now);
            programImage = (CircleImageView) itemView.findViewById(R.id.program_image);
            mContext = itemView.getContext();

        }

        public void bindPrograms(final Programs progs, Integer position) {
            programTitle.setText(progs.getTitle_p());
            programDesc.setText(progs.getDescription_p());
            programTime.setText(progs.getTime_p());
            // Scans the shared image list for an entry whose title equals the program title, loads
            // that entry's URL and stops at the first match. Each non-matching entry before it
            // starts a placeholder load into the same view, which Glide replaces with the later
            // request. With an empty list no load runs, and a recycled row keeps its previous
            // image.
            for(int i=0;i<ImagesPrograms.getProgramsInstance().size();i++){
                if (progs.getTitle_p().equals(ImagesPrograms.getProgramsInstance().get(i).getTitle())){
                    // thumbnail(0.5f) first shows a half-resolution version of the same image
                    // while the full one loads.
                    Glide.with(mContext).load(ImagesPrograms.getProgramsInstance().get(i).getUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.logo_placeholder)
                                    .error(R.drawable.logo_placeholder)
                                    .centerCrop().fitCenter())
                            .thumbnail(0.5f)
                            .into(programImage);


                    break;
                }
                else {
                    Glide.with(mContext).load(R.drawable.logo_placeholder)
                            .apply(new RequestOptions().placeholder(R.drawable.logo_placeholder)
                                    .error(R.drawable.logo_placeholder)
                                    .centerCrop().fitCenter())
                            .thumbnail(0.5f)
                            .into(programImage);
                }
            }
            // mPosition is boxed and compared by value, and -1 never equals an adapter position.
            // The else branch resets visibility and background, so a recycled row does not keep
            // the highlight.
            if (position.equals(mPosition)){
                program_live.setVisibility(View.VISIBLE);
                program_live.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
            }
            else {
                program_live.setVisibility(View.GONE);
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

        }
    }
}
