/*
 * Lists shows in a RecyclerView. onAttach stores the context, and onCreateView passes it, this
 * fragment and the inflated view to manager.loadEpisodes. playNow, given a view, a JSON array
 * string and a context, turns the string into Shows objects with Gson and attaches a ShowsAdapter
 * with dividers to that view's list.
 */
package com.example.georg.a4edinos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.georg.a4edinos.adapters.ShowsAdapter;
import com.example.georg.a4edinos.models.Shows;
import com.example.georg.a4edinos.utils.Manager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ShowsFragment extends Fragment {
    RecyclerView listView;
    ArrayList<Shows> shows = new ArrayList<>();
    View view;
    private Context myContext;
    Manager manager = new Manager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shows, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.title_text);
        toolbar_title.setText("Εκπομπές");
        listView = (RecyclerView) view.findViewById(R.id.listView_shows);
        manager.loadEpisodes(myContext, this,view);
        return view;
    }
    public void loadEpisodes(ArrayList<Shows> shows, View view) {


    }
    public void playNow(View view, String jsonArray, Context context){

        Gson gson = new Gson();

        // The anonymous TypeToken keeps the generic element type, so Gson builds Shows objects
        // rather than generic maps.
        ArrayList<Shows> loadedShows = gson.fromJson(jsonArray, new TypeToken<ArrayList<Shows>>(){}.getType());


        RecyclerView showsListView = (RecyclerView) view.findViewById(R.id.listView_shows);
        showsListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        showsListView.setLayoutManager(linearLayoutManager);
        // The list does not take part in nested scrolling with a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(showsListView,false);

        ShowsAdapter adapter = new ShowsAdapter(context, loadedShows);
        showsListView.setAdapter(adapter);
        // Each call adds another divider decoration, so running playNow again on the same view
        // stacks dividers.
        showsListView.addItemDecoration(new DividerItemDecoration(showsListView.getContext(),
                linearLayoutManager.getOrientation()));

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, which passes it on for loading.
        this.myContext = context;
    }


}
