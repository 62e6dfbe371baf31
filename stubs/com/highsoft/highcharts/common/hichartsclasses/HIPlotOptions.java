// Stand-in for Highcharts Android (com.highsoft.highcharts, not served): holds the chart options it is given.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPlotOptions {

    private HIArea area;

    public HIArea getArea() {
        return area;
    }

    public void setArea(HIArea area) {
        this.area = area;
    }
}
