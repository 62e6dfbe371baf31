// Stand-in for Highcharts Android (com.highsoft.highcharts, not served): holds the chart options it is given.
package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;

public class HIChartView extends RelativeLayout {

    private HIOptions options;

    public HIChartView(Context context) {
        super(context);
    }

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HIOptions getOptions() {
        return options;
    }

    public void setOptions(HIOptions options) {
        this.options = options;
    }

    /**
     * Only invalidates this view, unlike Highcharts Android, which redraws the chart from its
     * options.
     */
    public void reload() {
        invalidate();
    }
}
