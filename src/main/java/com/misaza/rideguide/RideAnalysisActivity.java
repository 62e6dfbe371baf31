package com.misaza.rideguide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;
import java.util.Arrays;

import app.databinding.AnalysisMapBaseBinding;

import s7.a_2;
import s7.b_2;
import s7.c_2;
import s7.d_2;
import s7.e_2;
import s7.f_2;
import s7.g_2;
import s7.h_2;
import s7.i_2;
import s7.m_2;
import s7.n_2;
import s7.o_2;
import s7.p_2;

/**
 * Shows a styled map and a chart built from fixed sample series, with a horizontal row of icon
 * buttons.
 */
public class RideAnalysisActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Holds ten entries once loadAnalysisData has run; showOverlay indexes into it, so any index
     * it is given must lie in 0..9.
     */
    ArrayList<a_2> analysisItems = new ArrayList<>();
    ArrayList<Drawable> iconList;
    ButtonsAdapter iconAdapter;
    AnalysisMapBaseBinding binding;

    private GoogleMap map;
    private boolean initialized = false;

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Arrives asynchronously after onCreate, so map stays null until this callback runs.
        this.map = googleMap;
        LatLng ny = new LatLng(18.935597, 72.827489);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_json));
        // Zoom level 15 is applied with moveCamera, so the map jumps to it without animating.
        CameraUpdate updatedLatLng = CameraUpdateFactory.newLatLngZoom(ny, 15);
        map.moveCamera(updatedLatLng);
    }

    /**
     * Nine icons are inserted at explicit positions 0..8; these must stay consecutive, because
     * ArrayList.add(index, ...) throws when index is greater than the current size.
     */
    private void initRecycler()
    {
        iconList = new ArrayList<>();
        iconList.add(0, ContextCompat.getDrawable(this, R.drawable.ic_play));
        iconList.add(1, ContextCompat.getDrawable(this, R.drawable.ic_speed));
        iconList.add(2, ContextCompat.getDrawable(this, R.drawable.ic_trough));
        iconList.add(3, ContextCompat.getDrawable(this, R.drawable.ic_gear));
        iconList.add(4, ContextCompat.getDrawable(this, R.drawable.ic_rpm));
        iconList.add(5, ContextCompat.getDrawable(this, R.drawable.ic_acc));
        iconList.add(6, ContextCompat.getDrawable(this, R.drawable.ic_stopwatch));
        iconList.add(7, ContextCompat.getDrawable(this, R.drawable.ic_movement_icon));
        iconList.add(8, ContextCompat.getDrawable(this, R.drawable.ic_throttle));

        iconAdapter = new ButtonsAdapter(this, iconList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        binding.buttonRecycleView.setLayoutManager(linearLayoutManager);
        binding.buttonRecycleView.setAdapter(iconAdapter);
    }

    /**
     * Replaces the list with ten hard-coded entries, each with five values and the same k(0.40),
     * then draws all of them.
     */
    private void loadAnalysisData()
    {
        analysisItems = new ArrayList<>();

        a_2 analysisItem = new a_2();
        analysisItem.g("");
        analysisItem.e(new ArrayList<>(Arrays.asList(10,20,30,25,50)));
        analysisItem.j(r7.a_2.b("3f51b5"));
        analysisItem.k(0.40);
        analysisItems.add(analysisItem);

        a_2 analysisItemTwo = new a_2();
        analysisItemTwo.g("");
        analysisItemTwo.e(new ArrayList<>(Arrays.asList(5,15,25,20,40)));
        analysisItemTwo.j(r7.a_2.b("75cddb"));
        analysisItemTwo.k(0.40);
        analysisItems.add(analysisItemTwo);


        a_2 analysisItemThree = new a_2();
        analysisItemThree.g("");
        analysisItemThree.e(new ArrayList<>(Arrays.asList(25,5,15,30,25)));
        analysisItemThree.j(r7.a_2.b("3f51b5"));
        analysisItemThree.k(0.40);
        analysisItems.add(analysisItemThree);

        a_2 analysisItemForth = new a_2();
        analysisItemForth.g("");
        analysisItemForth.e(new ArrayList<>(Arrays.asList(18,31,54,30,45)));
        analysisItemForth.j(r7.a_2.b("FFFFEB3B"));
        analysisItemForth.k(0.40);
        analysisItems.add(analysisItemForth);

        a_2 analysisItemFive = new a_2();
        analysisItemFive.g("");
        analysisItemFive.e(new ArrayList<>(Arrays.asList(60,45,50,30,20)));
        analysisItemFive.j(r7.a_2.b("FFFF5DEF"));
        analysisItemFive.k(0.40);
        analysisItems.add(analysisItemFive);


        a_2 analysisItemSix = new a_2();
        analysisItemSix.g("");
        analysisItemSix.e(new ArrayList<>(Arrays.asList(10,30,50,60,40)));
        analysisItemSix.j(r7.a_2.b("FFFF5DEF"));
        analysisItemSix.k(0.40);
        analysisItems.add(analysisItemSix);

        a_2 analysisItemSeven = new a_2();
        analysisItemSeven.g("");
        analysisItemSeven.e(new ArrayList<>(Arrays.asList(15,25,5,40,35)));
        analysisItemSeven.j(r7.a_2.b("75cddb"));
        analysisItemSeven.k(0.40);
        analysisItems.add(analysisItemSeven);

        a_2 analysisItemEight = new a_2();
        analysisItemEight.g("");
        analysisItemEight.e(new ArrayList<>(Arrays.asList(25,60,20,30,40)));
        analysisItemEight.j(r7.a_2.b("417505"));
        analysisItemEight.k(0.40);
        analysisItems.add(analysisItemEight);


        a_2 analysisItemNine = new a_2();
        analysisItemNine.g("");
        analysisItemNine.e(new ArrayList<>(Arrays.asList(20,35,45,15,45)));
        analysisItemNine.j(r7.a_2.b("E88B12"));
        analysisItemNine.k(0.40);
        analysisItems.add(analysisItemNine);

        a_2 analysisItemTen = new a_2();
        analysisItemTen.g("");
        analysisItemTen.e(new ArrayList<>(Arrays.asList(15,20,40,60,40)));
        analysisItemTen.j(r7.a_2.b("FF724E"));
        analysisItemTen.k(0.40);
        analysisItems.add(analysisItemTen);

        // Index 0 draws every series, so the chart starts with the full set.
        showOverlay(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is assigned here, and initRecycler and loadAnalysisData both use it, so they
        // must stay after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_analysis);

        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));
        // If the layout has no map fragment, onMapReady never runs and map stays null.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // The recycler is set up before any data is loaded.
        initRecycler();
        loadAnalysisData();

        binding.vwBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Builds a fresh options object on every call and passes it to analysisChart. A negative index
     * or one of 10 or more throws IndexOutOfBoundsException from get.
     */
    public void showOverlay(int index) {
        // A View with the will-not-draw flag set skips onDraw, so clearing it lets the chart paint
        // itself.
        binding.analysisChart.setWillNotDraw(false);

        h_2 options = new h_2();

        b_2 area = new b_2();
        area.i("area");
        area.e(0);
        area.h(-15);
        area.g(-10);
        area.f(false);
        area.d(r7.a_2.b("000"));
        options.d(area);

        o_2 position = new o_2();
        position.e(false);
        e_2 padding = new e_2();
        position.f(padding);
        position.c().d(false);

        p_2 size = new p_2();
        size.d(false);
        size.h(0);
        size.g(new e_2());
        size.e().d(false);

        m_2 text = new m_2();
        text.d("");
        options.j(text);

        n_2 transition = new n_2();
        transition.d(false);
        options.k(transition);

        f_2 enableFA = new f_2();
        enableFA.d(false);
        options.g(enableFA);

        c_2 axis = new c_2();
        axis.d(false);
        options.e(axis);

        d_2 legend = new d_2();
        legend.d(false);
        options.f(legend);

        // A one-element list that holds only size.
        ArrayList<p_2> arrList = new ArrayList<p_2>() {
            {
                this.add(size);
            }
        };

        options.l(arrList);
        i_2 series = new i_2();
        series.e(new a_2());
        series.c().h(0);
        g_2 marker = new g_2();
        series.c().f(marker);
        series.c().c().d(true);
        series.c().c().f("Circle");
        series.c().c().e(4);

        options.h(series);

        // index 0 shows every series, any other index only that one
        ArrayList<a_2>  analysisItemsto;
        if (index == 0)
        {
            // The copy gives options a list separate from the field.
            analysisItemsto = new ArrayList<>(analysisItems);
        }
        else
        {
            ArrayList<a_2> tempList = new ArrayList<>();
            // Only the entry at index goes in, so the chart draws exactly one series.
            tempList.add(analysisItems.get(index));

            analysisItemsto = new ArrayList<>(tempList);
        }

        options.i(analysisItemsto);

        binding.analysisChart.setOptions(options);
        // Runs after setOptions, so it sees the options built above.
        binding.analysisChart.j();
    }


}
