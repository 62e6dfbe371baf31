/*
 * Shows a scrolling list of twenty navigation signs, each pairing a localized caption from string
 * resources with a drawable. onCreate inflates the layout, creates the signs list, looks up the
 * RecyclerView and wires the back view to close the screen. It then calls populateSigns, which
 * fills the list and attaches a vertical LinearLayoutManager and a SignsAdapter. Both fields must
 * be set before populateSigns runs, because it uses both.
 */
package com.misaza.rideguide;

import android.os.Bundle;
import android.view.View;

import adapters.SignsAdapter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pojos.AllsignsPojos;

public class AllSignsActivity extends AppCompatActivity {

    /**
     * Backing list handed to the adapter. It is created in onCreate and only ever appended to, so
     * a second populateSigns call would add every sign again.
     */
    List<AllsignsPojos> signs;
    RecyclerView signRecycler;

    /**
     * Builds one AllsignsPojos per sign from a string resource and a drawable, then appends all
     * twenty to signs and binds the RecyclerView.
     */
    private void populateSigns() {

        AllsignsPojos allsignsPojos1 = new AllsignsPojos(getResources().getString(R.string.fork_left), R.drawable.forkleftty);
        AllsignsPojos allsignsPojos2 = new AllsignsPojos(getResources().getString(R.string.fork_right), R.drawable.forkrighty);
        AllsignsPojos allsignsPojos3 = new AllsignsPojos(getResources().getString(R.string.keep_left), R.drawable.keepleft);
        AllsignsPojos allsignsPojos4 = new AllsignsPojos(getResources().getString(R.string.keep_right), R.drawable.keepright);
        AllsignsPojos allsignsPojos5 = new AllsignsPojos(getResources().getString(R.string.merge), R.drawable.merge);
        AllsignsPojos allsignsPojos6 = new AllsignsPojos(getResources().getString(R.string.turn_left), R.drawable.turn_left);
        AllsignsPojos allsignsPojos7 = new AllsignsPojos(getResources().getString(R.string.turn_right), R.drawable.turn_right);
        AllsignsPojos allsignsPojos8 = new AllsignsPojos(getResources().getString(R.string.ramp_left), R.drawable.rampleft);
        AllsignsPojos allsignsPojos9 = new AllsignsPojos(getResources().getString(R.string.ramp_right), R.drawable.rampright);
        AllsignsPojos allsignsPojos10 = new AllsignsPojos(getResources().getString(R.string.round_about_right), R.drawable.roundaboutrigt);
        AllsignsPojos allsignsPojos11 = new AllsignsPojos(getResources().getString(R.string.round_about_left), R.drawable.roundaboutleft);
        AllsignsPojos allsignsPojos12 = new AllsignsPojos(getResources().getString(R.string.turn_sharp_left), R.drawable.turn_sharp_left);
        AllsignsPojos allsignsPojos13 = new AllsignsPojos(getResources().getString(R.string.turn_sharp_right), R.drawable.turnsharpright);
        AllsignsPojos allsignsPojos14 = new AllsignsPojos(getResources().getString(R.string.turn_slight_left), R.drawable.turnslightleft);
        AllsignsPojos allsignsPojos15 = new AllsignsPojos(getResources().getString(R.string.turn_slight_right), R.drawable.turnslightright);
        AllsignsPojos allsignsPojos16 = new AllsignsPojos(getResources().getString(R.string.straight), R.drawable.straight);
        AllsignsPojos allsignsPojos17 = new AllsignsPojos(getResources().getString(R.string.uturn_left), R.drawable.uturnleft);
        AllsignsPojos allsignsPojos18 = new AllsignsPojos(getResources().getString(R.string.uturn_right), R.drawable.uturnright);
        AllsignsPojos allsignsPojos19 = new AllsignsPojos(getResources().getString(R.string.destination_reached), R.drawable.destinationdeached);
        AllsignsPojos allsignsPojos20 = new AllsignsPojos(getResources().getString(R.string.wrong_way), R.drawable.wrongway);

        // The add order, not the construction order, decides the row order on screen. Destination
        // reached (19) comes first and wrong way (20) last. The ramps come right after merge, the
        // left roundabout (11) precedes the right one (10), and straight (16) precedes the plain
        // turns.
        signs.add(allsignsPojos19);
        signs.add(allsignsPojos1);
        signs.add(allsignsPojos2);
        signs.add(allsignsPojos3);
        signs.add(allsignsPojos4);
        signs.add(allsignsPojos5);
        signs.add(allsignsPojos8);
        signs.add(allsignsPojos9);
        signs.add(allsignsPojos11);
        signs.add(allsignsPojos10);
        signs.add(allsignsPojos16);
        signs.add(allsignsPojos6);
        signs.add(allsignsPojos7);
        signs.add(allsignsPojos12);
        signs.add(allsignsPojos13);
        signs.add(allsignsPojos14);
        signs.add(allsignsPojos15);
        signs.add(allsignsPojos17);
        signs.add(allsignsPojos18);
        signs.add(allsignsPojos20);

        // The layout manager and adapter are attached only after the list holds all twenty
        // entries, so the adapter receives the complete list.
        signRecycler.setLayoutManager(new LinearLayoutManager(this));
        signRecycler.setAdapter(new SignsAdapter(this, signs));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_signs);
        signs = new ArrayList<>();
        signRecycler = findViewById(R.id.recy_all_sign);

        // The back view only finishes this activity; no result is returned.
        findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must stay after the two assignments above, since populateSigns writes to signs and
        // configures signRecycler.
        populateSigns();
    }
}
