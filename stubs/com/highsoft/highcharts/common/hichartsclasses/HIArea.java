// Stand-in for Highcharts Android (com.highsoft.highcharts, not served): holds the chart options it is given.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIArea extends HISeries {

    private Number fillOpacity;

    public Number getFillOpacity() {
        return fillOpacity;
    }

    public void setFillOpacity(Number fillOpacity) {
        this.fillOpacity = fillOpacity;
    }
}
