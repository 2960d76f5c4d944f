/*
 * Shows the division list as a two-column grid and opens HbuActivity for the division the user
 * taps. Data is requested through Communicator on every resume. The reply comes back on the Otto
 * bus as a ServerEvent or an ErrorEvent, which is only handled while the activity is registered,
 * between onResume and onPause. A non-blank default intent saved in preferences sends the user
 * straight to HbuActivity.
 */
package com.bralevex.ayushman.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.bralevex.ayushman.GlobalAyushmaanActivity;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.adapter.RecyclerViewAdapter;
import com.bralevex.ayushman.models.DB.DivisionData;
import com.bralevex.ayushman.models.ErrorEvent;
import com.bralevex.ayushman.services.BusProvider;
import com.bralevex.ayushman.services.Communicator;
import com.bralevex.ayushman.services.ServerEvent;
import com.bralevex.ayushman.util.KeyUtils;
import com.bralevex.ayushman.util.Pref;
import com.bralevex.ayushman.util.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DashBoardActivity extends AppCompatActivity {

    Pref pf = new Pref();
    RecyclerView dashboardItems;
    RecyclerViewAdapter recyclerView_Adapter;
    List<DivisionData> DashboardList = new ArrayList<>();
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    LinearLayout save_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing preference falls back to "", so the redirect only happens when a non-blank
        // value was stored; a value of "  " trims to empty and is ignored.
        String redirectToHBU = pf.getFromPrefs(getApplicationContext(), KeyUtils.DefaultIntent,"");
        if(!redirectToHBU.trim().equalsIgnoreCase("")){
            Intent hbu = new Intent(DashBoardActivity.this, HbuActivity.class);
            hbu.putExtra("TYPE", redirectToHBU);
            startActivity(hbu);
            // finish() only marks the activity to close; onCreate keeps running, so the layout and
            // grid below are still built.
            finish();
        }

        setContentView(R.layout.activity_dash_board);
        save_progress = findViewById(R.id.save_progress);

        dashboardItems = findViewById(R.id.recycler_view1);
        // Two columns, so divisions fill the grid row by row, two per row.
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        dashboardItems.setLayoutManager(recyclerViewLayoutManager);

        dashboardItems.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), dashboardItems, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextView tv = view.findViewById(R.id.dashboard_text);

                // The division type is the text shown in the tapped cell's label, not a lookup
                // into DashboardList by position, and it is passed on as the TYPE extra.
                String typeDivision = tv.getText().toString() ;

                 Intent hbu = new Intent(DashBoardActivity.this, HbuActivity.class);
                hbu.putExtra("TYPE",typeDivision);
                startActivity(hbu);
            }
            @Override
            public void onItemLongClick(View view, int position){
            }
        }));



    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors the register call in onResume, so server and error events are not delivered
        // while the screen is paused.
        BusProvider.getInstance().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();

        GlobalAyushmaanActivity.setContext(this);

        // Registering before the request is sent lets the reply event reach this subscriber;
        // because the request repeats on every resume, coming back to the screen reloads the grid.
        BusProvider.getInstance().register(this);
        allData("");
    }

    @Subscribe
    public void onServerEvent(ServerEvent event) {
        try {
            if(event != null && event.getAllDataResponse() != null) {

                save_progress.setVisibility(View.GONE);
                // Replaces the whole list and builds a fresh adapter on each reply instead of
                // updating the old one.
                DashboardList = event.getAllDataResponse().getDivision();

                recyclerView_Adapter = new RecyclerViewAdapter(getApplicationContext(),DashboardList);
                dashboardItems.setAdapter(recyclerView_Adapter);
            }
        }
        catch (Exception e){
            // Any failure while reading the response still hides the progress view, so the screen
            // does not stay busy.
            save_progress.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        // On error only the progress view is hidden; the grid keeps whatever adapter it already
        // had.
        save_progress.setVisibility(View.GONE);
    }

    private void allData(String flag) {
        // A new Communicator is made for each call, and the flag is passed through unchanged;
        // onResume always passes "".
        Communicator co = new Communicator();
        co.AllProductData(flag);
    }
}
