/*
 * Tests the program screen against a local HTTP server bound to the port of the app's server_url.
 * week() builds a Sunday-to-Saturday week around today, so the expectations hold on any day. The
 * tests cover the first load and the live mark, a click on another day, a return to the screen
 * with the server stopped, failed fetches, the ordering of Programs and the picker's day labels.
 */
package com.example.georg.a4edinos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.georg.a4edinos.adapters.DaysAdapter;
import com.example.georg.a4edinos.models.Data;
import com.example.georg.a4edinos.models.ImagesPrograms;
import com.example.georg.a4edinos.models.Programs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProgramScreenTest {
    static final LocalDate today = LocalDate.now();
    /**
     * getDayOfWeek runs from Monday 1 to Sunday 7, so % 7 maps Sunday to 0 and leaves the other
     * days as they are. For example, Wednesday gives 3 and Sunday gives 0.
     */
    static final int todayIndex = today.getDayOfWeek().getValue() % 7;
    HttpServer station;
    MainActivity activity;
    RecyclerView picker, list;

    @Before
    public void clearLoadedWeek() {
        // The model lists are static and outlive activities, so without clearing them each test
        // would also see the previous test's week.
        Programs.getProgramsInstance().clear();
        Data.getDatesInstance().clear();
        ImagesPrograms.getProgramsInstance().clear();
    }

    @After
    public void stopStation() {
        if (station != null)
            station.stop(0);
    }

    static String program(LocalDate day, String time, String title) {
        // Built by plain concatenation with no escaping, so titles passed in must not contain
        // quotes or backslashes.
        return "{\"day_p\":\"" + day + "\",\"time_p\":\"" + time + "\",\"title_p\":\"" + title + "\",\"description_p\":\"d\"}";
    }

    /** Sunday to Saturday of this week: one program a day, today three, out of time order. */
    static String week() {
        ArrayList<String> week = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            // Steps back todayIndex - d days. With today a Wednesday (3), d = 0 gives the Sunday
            // three days earlier and d = 6 gives the Saturday three days later.
            LocalDate day = today.minusDays(todayIndex - d);
            // Today's three programs are listed out of time order so the expected rows show that
            // the screen sorts them. The times sit at both edges of the day.
            if (d == todayIndex)
                Collections.addAll(week, program(day, "23:59", "Night"), program(day, "00:00", "Early"), program(day, "00:01", "Morning"));
            else
                week.add(program(day, "10:00", "Day " + d));
        }
        return "[" + String.join(",", week) + "]";
    }

    void open() {
        activity = Robolectric.setupActivity(MainActivity.class);
        picker = activity.findViewById(R.id.horizontal_recycler_view);
        list = activity.findViewById(R.id.programs_recycler_view);
    }

    /** Opens the app on the served week and waits for today's three rows. */
    void openOnTheWeek() throws Exception {
        // images answers with an empty list, and only program and images are served.
        station = Station.serve("program", week(), "images", "[]");
        open();
        // Three rows means that today's programs, and not another day's single program, are on
        // screen.
        Station.await(() -> Station.programRows(list).size() == 3);
    }

    ProgramFragment fragment() {
        return (ProgramFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theWeekLoadsWithTodaysProgramsAndTheOneOnAir() throws Exception {
        openOnTheWeek();
        assertEquals(7, picker.getAdapter().getItemCount());
        // Expects time order and Morning, begun at 00:01, as the program marked live. getEnadyo
        // returns that program's title.
        assertEquals(Arrays.asList("00:00 Early", "00:01 Morning [live]", "23:59 Night"), Station.programRows(list));
        assertEquals("Morning", fragment().getEnadyo());
    }

    @Test
    public void aClickOnAnotherDayListsThatDay() throws Exception {
        openOnTheWeek();
        // Picks yesterday, or Monday when today is Sunday, so the clicked day is always another
        // day of the same week with its single 10:00 program.
        int other = todayIndex == 0 ? 1 : todayIndex - 1;
        picker.getLayoutManager().findViewByPosition(other).performClick();
        Station.await(() -> Station.programRows(list).size() == 1);
        assertEquals(Arrays.asList("10:00 Day " + other), Station.programRows(list));
    }

    @Test
    public void returningToTheScreenReusesTheLoadedWeek() throws Exception {
        openOnTheWeek();
        // With the server stopped, the three rows and seven days can only come from the static
        // lists filled by the first load.
        station.stop(0);
        activity.findViewById(R.id.button_shows).performClick();
        activity.findViewById(R.id.button_program).performClick();
        // Requiring a new list view ensures the rows are read from the recreated fragment and not
        // from the old view that list still refers to.
        Station.await(() -> activity.findViewById(R.id.programs_recycler_view) != list
                && Station.programRows((RecyclerView) activity.findViewById(R.id.programs_recycler_view)).size() == 3);
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.horizontal_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedFetchLeavesTheScreenEmpty() throws Exception {
        open();
        // No server is started, so both requests fail, and two logged entries show that neither
        // callback will run.
        Station.await(() -> ShadowLog.getLogsForTag("Manager").size() == 2);
        assertNull(picker.getAdapter());
        assertNull(list.getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void programsSortByDayThenTime() {
        ArrayList<Programs> programs = new ArrayList<>();
        // Includes a later day with an earlier time. Plain string comparison orders these
        // correctly because both fields are zero-padded to a fixed width.
        for (String dayAndTime : new String[]{"2026-01-02 09:00", "2026-01-01 21:00", "2026-01-02 08:30"}) {
            Programs p = new Programs();
            p.setDay_p(dayAndTime.split(" ")[0]);
            p.setTime_p(dayAndTime.split(" ")[1]);
            p.setTitle_p(dayAndTime);
            programs.add(p);
        }
        Collections.sort(programs);
        assertEquals("2026-01-01 21:00", programs.get(0).getTitle_p());
        assertEquals("2026-01-02 08:30", programs.get(1).getTitle_p());
    }

    @Test
    public void dayLabelsNameYesterdayTodayTomorrowAndOtherDaysByWeekday() throws Exception {
        DaysAdapter adapter = new DaysAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Data>(), null, null);
        DaysAdapter.DaysViewHolder holder = adapter.new DaysViewHolder(
                LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.daypicker, null));
        // A 1st of the month that is neither today nor next to it is named by its weekday.
        LocalDate other = today.plusMonths(2).withDayOfMonth(1);
        // Dates are given both with and without a time, and the expected label depends only on the
        // day. Other days expect the short weekday name in the default locale.
        String[][] expected = {{today.minusDays(1).toString(), "ΧΘΕΣ"}, {today + " 10:00", "ΣΗΜΕΡΑ"}, {today.plusDays(1) + " 10:00", "ΑΥΡΙΟ"},
                {other.toString(), new SimpleDateFormat("EEE").format(Date.from(other.atStartOfDay(ZoneId.systemDefault()).toInstant()))}};
        for (String[] dateAndLabel : expected) {
            holder.bindDays(new Data(dateAndLabel[0]));
            assertEquals(dateAndLabel[1], holder.dayLabel.getText().toString());
        }
        // The date label is day and month, both padded to two digits. For example, the 1st of
        // March gives "01.03".
        assertEquals(String.format("%02d.%02d", other.getDayOfMonth(), other.getMonthValue()), holder.dateLabel.getText().toString());
    }
}
