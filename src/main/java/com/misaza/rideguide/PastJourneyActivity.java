/*
 * Lists the rider's saved past journeys. onCreate binds the views, then loadJourneys reads every
 * row of the Room past-journey table on a new background thread and hands the list back to the UI
 * thread. A non-empty list reveals the delete-all text, hides the no-data group and installs a
 * fresh adapter with a vertical linear layout. An empty list shows the no-data group instead. The
 * delete-all text only opens a confirmation dialog through RideUtils.
 */
package com.misaza.rideguide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import adapters.PastJourneyAdapter;
import app.ride.helper.RideUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import room_helper.RoomDatabase;
import storage.PastJourneyEntity;

public class PastJourneyActivity extends AppCompatActivity {

    /**
     * Written by the loader thread and read only inside the posted UI runnable, which runs after
     * the assignment.
     */
    List<PastJourneyEntity> journeys;
    RecyclerView journeyRecycler;
    private TextView deleteText;

    private void confirmDeleteAll(View v) {
        RideUtils.showDeleteDialog(
                PastJourneyActivity.this,
                "Delete All Journey",
                getResources().getString(R.string.delete_journey_confirm_msg)
        );
    }

    private void loadJourneys() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The query runs on a plain worker thread because Room rejects main-thread queries
                // by default.
                journeys = RoomDatabase.getInstance(PastJourneyActivity.this).
                        pastJourneyDao().getAll();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(journeys.size()>0)
                        {
                            deleteText.setVisibility(View.VISIBLE);
                            findViewById(R.id.grpp_nodata).setVisibility(View.GONE);

                            PastJourneyAdapter commonAdapter =
                                    new PastJourneyAdapter(PastJourneyActivity.this, journeys);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(PastJourneyActivity.this);
                            // The layout manager and adapter are set only once rows exist, so an
                            // empty result leaves the RecyclerView without an adapter.
                            journeyRecycler.setLayoutManager(layoutManager);
                            journeyRecycler.setAdapter(commonAdapter);
                        }
                        else {
                            findViewById(R.id.grpp_nodata).setVisibility(View.VISIBLE);

                        }

                    }
                });

            }
        }).start();
      }

    private void initViews() {
        deleteText = findViewById(R.id.tv_delete);
        deleteText.setOnClickListener(v -> confirmDeleteAll(v));
        findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        journeyRecycler = findViewById(R.id.past_recye);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pastjurney);
        // initViews must come first, because the loader's UI callback uses deleteText and
        // journeyRecycler.
        initViews();
        loadJourneys();
    }
}
