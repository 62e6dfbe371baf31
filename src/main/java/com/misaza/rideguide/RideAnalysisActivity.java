/*
 * Shows a ride-analysis screen that combines a styled map, a horizontal row of icon buttons and an
 * area chart. onCreate inflates the data-binding layout first and asks the map fragment for its
 * map asynchronously. It then fills the icon list and its adapter, and builds ten fixed five-point
 * area series before drawing them all with showOverlay(0). showOverlay rebuilds the whole chart
 * configuration on each call and reads its series from the analysisItems field, so that field must
 * be filled before any call. The map is set up separately in onMapReady, once the map becomes
 * available.
 */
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

import com.highsoft.highcharts.common.HIColor;
import com.highsoft.highcharts.common.hichartsclasses.HIArea;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HILabels;
import com.highsoft.highcharts.common.hichartsclasses.HILegend;
import com.highsoft.highcharts.common.hichartsclasses.HIMarker;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;


public class RideAnalysisActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Series drawn by showOverlay. loadAnalysisData replaces this list with ten entries, so the
     * valid showOverlay indexes are 0 to 9.
     */
    ArrayList<HIArea> analysisItems = new ArrayList<>();
    /**
     * Nine icons in the fixed order built by initRecycler, handed to ButtonsAdapter.
     */
    ArrayList<Drawable> iconList;
    ButtonsAdapter iconAdapter;
    /**
     * Binding for activity_ride_analysis. It is null until onCreate sets it, and every other
     * method here reaches its views through it.
     */
    AnalysisMapBaseBinding binding;

    /**
     * Kept from onMapReady. It stays null until the map is ready, and it is never set if the map
     * fragment is not found.
     */
    private GoogleMap map;
    private boolean initialized = false;

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Runs only after getMapAsync in onCreate succeeds and the map is ready, so all map setup
        // belongs here rather than in onCreate.
        this.map = googleMap;
        LatLng ny = new LatLng(18.935597, 72.827489);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Applies the JSON style from the raw resource on top of the normal map type.
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_json));
        // Zoom level 15 is centred on the fixed coordinate, and moveCamera jumps there without
        // animation.
        CameraUpdate updatedLatLng = CameraUpdateFactory.newLatLngZoom(ny, 15);
        map.moveCamera(updatedLatLng);
    }

    private void initRecycler()
    {
        // Positions are given explicitly, so each icon's place in the row is fixed, from ic_play
        // at 0 to ic_throttle at 8.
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
        // Horizontal and not reversed, so icon 0 sits at the start of the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        binding.buttonRecycleView.setLayoutManager(linearLayoutManager);
        binding.buttonRecycleView.setAdapter(iconAdapter);
    }

    private void loadAnalysisData()
    {
        // A fresh list is made on each call, so calling again does not append duplicate series.
        analysisItems = new ArrayList<>();

        // Each series has an empty name, five y values, a hex colour and 40% fill opacity. The
        // legend and tooltip are disabled in showOverlay, so the names are never displayed.
        HIArea analysisItem = new HIArea();
        analysisItem.setName("");
        analysisItem.setData(new ArrayList<>(Arrays.asList(10,20,30,25,50)));
        analysisItem.setColor(HIColor.initWithHexValue("3f51b5"));
        analysisItem.setFillOpacity(0.40);
        analysisItems.add(analysisItem);

        HIArea analysisItemTwo = new HIArea();
        analysisItemTwo.setName("");
        analysisItemTwo.setData(new ArrayList<>(Arrays.asList(5,15,25,20,40)));
        analysisItemTwo.setColor(HIColor.initWithHexValue("75cddb"));
        analysisItemTwo.setFillOpacity(0.40);
        analysisItems.add(analysisItemTwo);


        HIArea analysisItemThree = new HIArea();
        analysisItemThree.setName("");
        analysisItemThree.setData(new ArrayList<>(Arrays.asList(25,5,15,30,25)));
        analysisItemThree.setColor(HIColor.initWithHexValue("3f51b5"));
        analysisItemThree.setFillOpacity(0.40);
        analysisItems.add(analysisItemThree);

        HIArea analysisItemForth = new HIArea();
        analysisItemForth.setName("");
        analysisItemForth.setData(new ArrayList<>(Arrays.asList(18,31,54,30,45)));
        analysisItemForth.setColor(HIColor.initWithHexValue("FFFFEB3B"));
        analysisItemForth.setFillOpacity(0.40);
        analysisItems.add(analysisItemForth);

        HIArea analysisItemFive = new HIArea();
        analysisItemFive.setName("");
        analysisItemFive.setData(new ArrayList<>(Arrays.asList(60,45,50,30,20)));
        analysisItemFive.setColor(HIColor.initWithHexValue("FFFF5DEF"));
        analysisItemFive.setFillOpacity(0.40);
        analysisItems.add(analysisItemFive);


        HIArea analysisItemSix = new HIArea();
        analysisItemSix.setName("");
        analysisItemSix.setData(new ArrayList<>(Arrays.asList(10,30,50,60,40)));
        analysisItemSix.setColor(HIColor.initWithHexValue("FFFF5DEF"));
        analysisItemSix.setFillOpacity(0.40);
        analysisItems.add(analysisItemSix);

        HIArea analysisItemSeven = new HIArea();
        analysisItemSeven.setName("");
        analysisItemSeven.setData(new ArrayList<>(Arrays.asList(15,25,5,40,35)));
        analysisItemSeven.setColor(HIColor.initWithHexValue("75cddb"));
        analysisItemSeven.setFillOpacity(0.40);
        analysisItems.add(analysisItemSeven);

        HIArea analysisItemEight = new HIArea();
        analysisItemEight.setName("");
        analysisItemEight.setData(new ArrayList<>(Arrays.asList(25,60,20,30,40)));
        analysisItemEight.setColor(HIColor.initWithHexValue("417505"));
        analysisItemEight.setFillOpacity(0.40);
        analysisItems.add(analysisItemEight);


        HIArea analysisItemNine = new HIArea();
        analysisItemNine.setName("");
        analysisItemNine.setData(new ArrayList<>(Arrays.asList(20,35,45,15,45)));
        analysisItemNine.setColor(HIColor.initWithHexValue("E88B12"));
        analysisItemNine.setFillOpacity(0.40);
        analysisItems.add(analysisItemNine);

        HIArea analysisItemTen = new HIArea();
        analysisItemTen.setName("");
        analysisItemTen.setData(new ArrayList<>(Arrays.asList(15,20,40,60,40)));
        analysisItemTen.setColor(HIColor.initWithHexValue("FF724E"));
        analysisItemTen.setFillOpacity(0.40);
        analysisItems.add(analysisItemTen);

        // Draws all ten series once the list is complete. Calling showOverlay before this point
        // would read an empty or partial list.
        showOverlay(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view and the binding together. This must come before initRecycler and
        // loadAnalysisData, because both of them use binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_analysis);

        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));
        // If the fragment is missing, onMapReady is never called and map stays null.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        initRecycler();
        loadAnalysisData();

        // The back view only closes this activity.
        binding.vwBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Rebuilds the full chart options and reloads the chart on every call, so nothing from a
     * previous call carries over.
     */
    public void showOverlay(int index) {
        // Clears the view's will-not-draw flag so the chart view runs its own drawing.
        binding.analysisChart.setWillNotDraw(false);

        HIOptions options = new HIOptions();

        HIChart chart = new HIChart();
        chart.setType("area");
        chart.setBorderWidth(0);
        chart.setSpacingRight(-15);
        chart.setSpacingLeft(-10);
        chart.setPlotShadow(false);
        chart.setBackgroundColor(HIColor.initWithHexValue("000"));
        options.setChart(chart);

        HIXAxis xAxis = new HIXAxis();
        xAxis.setVisible(false);
        HILabels xLabels = new HILabels();
        xAxis.setLabels(xLabels);
        xAxis.getLabels().setEnabled(false);

        // The y axis is hidden, with no grid lines and no labels.
        HIYAxis yAxis = new HIYAxis();
        yAxis.setVisible(false);
        yAxis.setGridLineWidth(0);
        yAxis.setLabels(new HILabels());
        yAxis.getLabels().setEnabled(false);

        HITitle title = new HITitle();
        title.setText("");
        options.setTitle(title);

        HITooltip tooltip = new HITooltip();
        tooltip.setEnabled(false);
        options.setTooltip(tooltip);

        HILegend legend = new HILegend();
        legend.setEnabled(false);
        options.setLegend(legend);

        HICredits credits = new HICredits();
        credits.setEnabled(false);
        options.setCredits(credits);

        HIExporting exporting = new HIExporting();
        exporting.setEnabled(false);
        options.setExporting(exporting);

        // A one-element list that holds only yAxis.
        ArrayList<HIYAxis> arrList = new ArrayList<HIYAxis>() {
            {
                this.add(yAxis);
            }
        };

        options.setYAxis(arrList);
        // Defaults for every area series: no outline stroke, and circle markers of radius 4 on
        // each data point.
        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setArea(new HIArea());
        plotOptions.getArea().setLineWidth(0);
        HIMarker marker = new HIMarker();
        plotOptions.getArea().setMarker(marker);
        plotOptions.getArea().getMarker().setEnabled(true);
        plotOptions.getArea().getMarker().setSymbol("Circle");
        plotOptions.getArea().getMarker().setRadius(4);

        options.setPlotOptions(plotOptions);

        // index 0 shows every series, any other index only that one
        ArrayList<HIArea>  shownItems;
        // Example: index 3 draws only analysisItems.get(3), the fourth series. The first series
        // can therefore appear only in the all-series view, and an index above 9 throws
        // IndexOutOfBoundsException.
        if (index == 0)
        {
            // A copy of the list is passed, so the field itself is not handed to the chart
            // options.
            shownItems = new ArrayList<>(analysisItems);
        }
        else
        {
            ArrayList<HIArea> tempList = new ArrayList<>();
            tempList.add(analysisItems.get(index));

            shownItems = new ArrayList<>(tempList);
        }

        options.setSeries(shownItems);

        // The options are applied first, and then reload redraws the chart with them.
        binding.analysisChart.setOptions(options);
        binding.analysisChart.reload();
    }


}
