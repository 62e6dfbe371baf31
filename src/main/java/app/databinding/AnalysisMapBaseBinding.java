/*
 * Holds typed, final references to eight views of one layout, among them a Highcharts chart view,
 * a RecyclerView, an ImageView and a TextView, so callers use them without lookups. A subclass
 * finds the views and hands them to the protected constructor. That constructor forwards the
 * binding component, the root and the count of observable slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.highsoft.highcharts.core.HIChartView;

public abstract class AnalysisMapBaseBinding extends ViewDataBinding {
    @NonNull
    public final HIChartView analysisChart;
    @NonNull
    public final RecyclerView buttonRecycleView;
    @NonNull
    public final View buttonView;
    @NonNull
    public final View chartView;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final View mapView;
    @NonNull
    public final TextView tvPastjourney;
    @NonNull
    public final View vwBack;
    /**
     * Stores each view as given. The subclass must pass the views in this parameter order, which
     * differs from the order of its own slots.
     */
    protected AnalysisMapBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HIChartView analysisChart
        , RecyclerView buttonRecycleView
        , View buttonView
        , View chartView
        , ImageView imgBack
        , View mapView
        , TextView tvPastjourney
        , View vwBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.analysisChart = analysisChart;
        this.buttonRecycleView = buttonRecycleView;
        this.buttonView = buttonView;
        this.chartView = chartView;
        this.imgBack = imgBack;
        this.mapView = mapView;
        this.tvPastjourney = tvPastjourney;
        this.vwBack = vwBack;
    }

}
