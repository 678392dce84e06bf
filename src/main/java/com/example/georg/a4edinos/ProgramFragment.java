/*
 * Displays a broadcast schedule: a horizontal strip of days above a vertical list of program rows.
 * onResume fills both from the shared Programs and Data lists, or hands the fragment to
 * Manager.loadProgram when no programs are cached. Binding the selected day in DaysAdapter calls
 * changeProgramList, which filters programs to that day and uses showPlayingNow to find the on-air
 * row. Day taps come back through onClick. The fields position and liveShowTitle carry that on-air
 * result to the new ProgramsAdapter and to getEnadyo.
 */
package com.example.georg.a4edinos;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.georg.a4edinos.adapters.DaysAdapter;
import com.example.georg.a4edinos.adapters.ProgramsAdapter;
import com.example.georg.a4edinos.models.Data;
import com.example.georg.a4edinos.models.ImagesPrograms;
import com.example.georg.a4edinos.models.Programs;
import com.example.georg.a4edinos.utils.Manager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ProgramFragment extends Fragment implements DaysAdapter.OnItemClick  {
    RecyclerView yourListView;
    ArrayList<Programs> programs = new ArrayList<>();
    LinearLayoutManager linmanager;
    String title,time;
    ImageView playingNow;
    int prev_position;
    ArrayList <Programs> program;
    ArrayList<Data> dates;
    DaysAdapter daysAdapter;
    ProgramsAdapter programsAdapter;
    RecyclerView horizontal_recycler_view;
    /**
     * Index of the on-air row in the current day's filtered list; changeProgramList resets it to
     * -1, which matches no row.
     */
    int position;
    String liveShowTitle;
    private ProgressBar spinner;

    Manager manager = new Manager();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_program, container, false);
        // Inflated only to find the playing_now image; this row is never attached or returned, so
        // playingNow is not a displayed view.
        View rowView = inflater.inflate(R.layout.row_program, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.title_text);
        toolbar_title.setText("Πρόγραμμα");

        yourListView = (RecyclerView) view.findViewById(R.id.programs_recycler_view);
        yourListView.setAdapter(programsAdapter);
        yourListView.setLayoutManager(new LinearLayoutManager(getContext()));


        horizontal_recycler_view = (RecyclerView)view.findViewById(R.id.horizontal_recycler_view);
        horizontal_recycler_view.setAdapter(daysAdapter);

        linmanager = new LinearLayoutManager(getContext());
        horizontal_recycler_view.setLayoutManager(linmanager);


        playingNow = (ImageView)rowView.findViewById(R.id.playing_now);


        spinner=(ProgressBar)view.findViewById(R.id.progressBar1);
        horizontal_recycler_view.setLayoutManager(linmanager);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        program = Programs.getProgramsInstance();
        dates = Data.getDatesInstance();
        if (program.size() != 0) {
            fillProgramList(program,getContext());
            fillDayPicker(dates,getContext());

        } else {
            manager.loadProgram(getContext(), this,this);

        }
    }
    public void fillProgramList(ArrayList <Programs> program,Context context){
        spinner.setVisibility(View.VISIBLE);
        // Index -1 matches no row, so the unfiltered list shows no on-air marker.
        ProgramsAdapter adapter = new ProgramsAdapter(context, program,-1);
        yourListView.setAdapter(adapter);
        spinner.setVisibility(View.GONE);
    }
    /**
     * Each program whose day string equals date is added before showPlayingNow checks it, so a
     * match that has already started today sets position to its own row, and the last such match
     * wins. Example: rows at 08:00, 10:00 and 12:00 with the clock at 11:15 set position to 0,
     * then 1, leaving 1.
     */
    public void changeProgramList(String date) {
        program = Programs.getProgramsInstance();
        // Sorts the shared list in place, so every holder of that list sees the new order; the
        // last-match rule for the on-air row depends on this order.
        Collections.sort(program);
        position = -1;
        ArrayList<Programs> tempArray = new ArrayList<>();

        for (int i=0;i<program.size();i++){
            if (program.get(i).getDay_p().equals(date)){
                tempArray.add(program.get(i));
                showPlayingNow(tempArray,i);
            }

        }
        ProgramsAdapter adapter = new ProgramsAdapter(getContext(),tempArray ,this.position);

        yourListView.setAdapter(null);
        yourListView.setAdapter(adapter);
        Log.e("position", String.valueOf(daysAdapter.horizontal_position));

    }
    public String getEnadyo(){
        Log.d("enadyo",liveShowTitle);
        return liveShowTitle;
    }
    /**
     * Keeps one entry per distinct date part before the first space: 'A 06:00', 'A 08:00', 'B
     * 06:00' give 'A' and 'B', which overwrite the dates of the first two Data objects in the
     * shared list. The strip then shows a second adapter over that list, while the field
     * daysAdapter keeps the first one, which onClick updates.
     */
    public void fillDayPicker(ArrayList <Data> dates,Context context){
        daysAdapter = new DaysAdapter(context, dates,this,this);
        horizontal_recycler_view.setAdapter(null);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(daysAdapter);
        Log.e("position2", String.valueOf(daysAdapter.horizontal_position));
        horizontal_recycler_view.scrollToPosition(daysAdapter.selected_item - 1);
        ArrayList<String> dayslist = new ArrayList<>();
        String [] tempDate = new String[dates.size()];
        for(int i=0;i<dates.size();i++) {
            tempDate = dates.get(i).getDate().split(" ");
            if (!dayslist.contains(tempDate[0]))
                dayslist.add(tempDate[0]);

        }
        ArrayList<Data> tempArray = new ArrayList<>();
        for(int i=0;i<dayslist.size();i++) {
            tempArray.add(dates.get(i));
            tempArray.get(i).setDate(dayslist.get(i));

        }
        Log.e("dates length", String.valueOf(tempArray.size()));

        DaysAdapter daysAdapter = new DaysAdapter(context, tempArray,this,this);
        horizontal_recycler_view.setAdapter(daysAdapter);
    }
    /**
     * Compares the clock and the program as HHmm and yyyyMMdd integers. At 09:30, a program at
     * 08:45 today gives 930 >= 845 with equal days, so the row just added to tempArray becomes
     * live. Programs on other days never match, and any characters besides digits and the stripped
     * separators make parseInt throw.
     */
    public void showPlayingNow (ArrayList<Programs> tempArray, int i) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
        Date date = Calendar.getInstance().getTime();
        String time = simpledateformat.format(date);
        SimpleDateFormat simpledateformat2 = new SimpleDateFormat("yyyy-MM-dd");
        String day = simpledateformat2.format(date);
        String timeProg= program.get(i).getTime_p();
        String dayProg = program.get(i).getDay_p();
        try {
            simpledateformat.parse(time);
            simpledateformat.parse(timeProg);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timeStringLive = time.replace(":","");
        String timeStringProg = timeProg.replace(":","");
        String dayString = day.replace("-","");
        String dayStringProg = dayProg.replace("-","");
        int timeLive = Integer.parseInt(timeStringLive);
        int timeProgLive = Integer.parseInt(timeStringProg);
        int dayLive = Integer.parseInt(dayString);
        int dayProgLive = Integer.parseInt(dayStringProg);

        if (timeLive >= timeProgLive && dayLive == dayProgLive) {
            position = tempArray.size()-1;
            liveShowTitle = tempArray.get(position).getTitle_p();
            yourListView.smoothScrollToPosition(position + 2);

        }
    }


    /**
     * On API levels above 9, the permit-all StrictMode thread policy is set after loadImageProgram
     * has returned, and it stays on the calling thread.
     */
    public ArrayList<ImagesPrograms> getImagesProgram(){
        ArrayList<ImagesPrograms> images = manager.loadImageProgram(getContext());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);



        }
        return images;
    }

    /**
     * Scrolls one item past a tap to the right of the selection and one item before a tap to the
     * left of it, then records the tap. Index 0, or the current index, scrolls to that exact index
     * and sets selected_item to 1. Example: with selection 3, a tap on 5 scrolls to 6 and selects
     * 5.
     */
    @Override
    public void onClick(int position) {

        if (daysAdapter.selected_item < position && position!=0)

        { horizontal_recycler_view.smoothScrollToPosition(position + 1);
            daysAdapter.selected_item = position ; }
        else if (daysAdapter.selected_item > position && position!=0)
        {horizontal_recycler_view.smoothScrollToPosition(position - 1);
            daysAdapter.selected_item = position ; }
        else  {
            horizontal_recycler_view.smoothScrollToPosition(position);
            daysAdapter.selected_item = 1 ;
        }

    }


}
