/*
 * Checks that the ride-analysis chart starts with ten series. A button in the list must narrow it
 * to a single area series and highlight that button. The first button must bring all ten series
 * back.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.highsoft.highcharts.common.hichartsclasses.HIArea;
import com.highsoft.highcharts.core.HIChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RideAnalysisTest {

    @Test
    public void aButtonShowsItsSeriesAndTheFirstShowsAll() {
        RideAnalysisActivity activity = Robolectric.buildActivity(RideAnalysisActivity.class).setup().get();
        HIChartView chart = activity.findViewById(R.id.analysisChart);
        RecyclerView buttons = activity.findViewById(R.id.buttonRecycleView);
        // measure(0, 0) is an unspecified pass. The 2000 by 200 layout then binds enough button
        // holders to reach position 3.
        buttons.measure(0, 0);
        buttons.layout(0, 0, 2000, 200);
        assertEquals(10, chart.getOptions().getSeries().size());

        buttons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chart.getOptions().getSeries().size());
        // The fourth button's series holds 18, 31, 54, 30, 45. The chosen button is fully opaque
        // and the others fade to 0.4 alpha.
        assertEquals(Arrays.asList(18, 31, 54, 30, 45), ((HIArea) chart.getOptions().getSeries().get(0)).getData());
        Button selected = buttons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btAll);
        Button other = buttons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btAll);
        assertEquals(1f, selected.getAlpha(), 0f);
        assertEquals(0.4f, other.getAlpha(), 0.001f);

        buttons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btAll).performClick();
        assertEquals(10, chart.getOptions().getSeries().size());
    }
}
