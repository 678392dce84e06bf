/*
 * Adapter for the horizontal day strip: each item shows its date as dd.MM and a weekday or
 * relative-day word. The item whose index equals selected_item is drawn orange and, while it is
 * bound, passes its date to ProgramFragment.changeProgramList, so the program list follows the
 * selected item each time it is rebound. Taps on either label or on the row refresh the old and
 * new items, move selected_item and report the layout position through OnItemClick.
 * ProgramFragment also reads and writes the public selected_item.
 */
package com.example.georg.a4edinos.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.georg.a4edinos.ProgramFragment;
import com.example.georg.a4edinos.R;
import com.example.georg.a4edinos.models.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.DaysViewHolder>  {
    private ArrayList<Data> mDaysList ;
    private Context mContext;
    public int selected_item;
    @Override
    public int getItemCount() {
        return mDaysList.size();
    }
    RecyclerView recView;
    ProgramFragment programFragment;
    Calendar cal = Calendar.getInstance();
    /**
     * Read once per adapter; DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    private int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    public DaysAdapter( Context context, ArrayList<Data> daysList,ProgramFragment programFragment ,OnItemClick itemClick) {

        mContext = context;
        mDaysList = daysList;
        this.programFragment = programFragment;
        // On a Wednesday, DAY_OF_WEEK 4, the item at index 3 starts selected, whatever dates the
        // list holds.
        selected_item = dayOfWeek-1;
        this.mCallback = itemClick;


    }

    @Override
    public DaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.daypicker, parent, false);
        return new DaysViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final DaysViewHolder holder, final int position) {
            // Because changeProgramList is called from binding, every rebind of the selected item
            // refilters the program list, whether it comes from notifyItemChanged or from
            // scrolling the item back into view.
            if (position == selected_item) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                holder.dayLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.dateLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                sel_date = mDaysList.get(position).getDate();
                horizontal_position = holder.getLayoutPosition();
                programFragment.changeProgramList(sel_date);

            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray2));
                holder.dayLabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                holder.dateLabel.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

            }
             // Raw date text goes in first; bindDays replaces it with dd.MM, so the raw text stays
             // only when parsing fails.
             holder.dateLabel.setText(mDaysList.get(position).getDate());
             holder.dateLabel.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The old selection is refreshed before selected_item moves so it redraws
                     // gray, and the new one is refreshed after so it redraws orange and triggers
                     // changeProgramList. In the label handlers the callback runs between the two
                     // refreshes, so any selected_item it sets on this adapter is the one
                     // refreshed.
                     notifyItemChanged(selected_item);
                     selected_item = position;
                     mCallback.onClick(holder.getLayoutPosition());
                     notifyItemChanged(selected_item);
                     Log.e("position vertical", String.valueOf(horizontal_position));

                 }

            });
             holder.dayLabel.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     notifyItemChanged(selected_item);
                     selected_item = position;
                     mCallback.onClick(holder.getLayoutPosition());
                     notifyItemChanged(selected_item);
                     Log.e("position vertical", String.valueOf(horizontal_position));

                 }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updating old as well as new positions
                    notifyItemChanged(selected_item);
                    selected_item = position;
                    horizontal_position = holder.getLayoutPosition();
                    notifyItemChanged(selected_item);
                    mCallback.onClick(holder.getLayoutPosition());

                }
            });
        try {
            holder.bindDays(mDaysList.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout position of the selected item when it was last bound or when the row was tapped.
     */
    public int horizontal_position;
    public int getPosition(){

        return horizontal_position;
    }
    private String sel_date;


/*
Declaration of elements
 */
        public class DaysViewHolder extends RecyclerView.ViewHolder{
        public TextView dayLabel, dateLabel;
        private Context mContext;



        public DaysViewHolder(View itemView) {
            super(itemView);


            dayLabel = (TextView) itemView.findViewById(R.id.dayLabel);
            dateLabel = (TextView) itemView.findViewById(R.id.dateLabel);
            mContext = itemView.getContext();


        }
        /**
         * Expects a date string starting with yyyy-MM-dd, optionally followed by a space and more
         * text; anything else throws ParseException, which onBindViewHolder prints. The weekday
         * label uses the default locale's short name, replaced by a fixed word for offsets of -1,
         * 0 and 1.
         */
        public void bindDays( Data days) throws ParseException {
            String [] date = days.getDate().split(" ");
            Date selectedDate =new SimpleDateFormat( "yyyy-MM-dd").parse(date[0]);
            SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("dd.MM");
            String selectedDateSimple = simpleDateFormat.format(selectedDate);
            dateLabel.setText(selectedDateSimple);
            SimpleDateFormat weekdayFormat =  new SimpleDateFormat("EEE");
            String weekdayName = weekdayFormat.format(selectedDate);


            // Whole days from today to the item, across months and years. Rounding absorbs a
            // daylight saving change between the two midnights.
            Date currentDate =  Calendar.getInstance().getTime();
            SimpleDateFormat dayFormat =  new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and reparsing drops the time of day, so both values are local midnights;
            // an item dated tomorrow gives 86,400,000 ms, or 1.
            Date currentDay = dayFormat.parse(dayFormat.format(currentDate));
            long daysFromToday = Math.round((selectedDate.getTime() - currentDay.getTime()) / (double) DateUtils.DAY_IN_MILLIS);
            if (daysFromToday == 0) {
                dayLabel.setText("ΣΗΜΕΡΑ");
            }
            else if (daysFromToday == -1) {
                dayLabel.setText("ΧΘΕΣ");
            }
            else if (daysFromToday == 1) {
                dayLabel.setText("ΑΥΡΙΟ");
            }
            else {
                dayLabel.setText(weekdayName);
            }

        }

    }


    /**
     * Implemented by ProgramFragment, which receives the tapped item's layout position and adjusts
     * scrolling and selection.
     */
    public interface OnItemClick {
        void onClick(int position);
    }

    private OnItemClick mCallback;

}
