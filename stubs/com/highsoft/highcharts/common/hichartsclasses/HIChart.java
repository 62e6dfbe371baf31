// Stand-in for Highcharts Android (com.highsoft.highcharts, not served): holds the chart options it is given.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

/**
 * Setters here only store the value, while the Highcharts HIChart also tells its observers of each
 * change so that a chart on screen updates.
 */
public class HIChart {

    private String type;

    private HIColor backgroundColor;

    private Number borderWidth;

    private Boolean plotShadow;

    private Number spacingLeft;

    private Number spacingRight;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HIColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(HIColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Number getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Number borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Boolean getPlotShadow() {
        return plotShadow;
    }

    public void setPlotShadow(Boolean plotShadow) {
        this.plotShadow = plotShadow;
    }

    public Number getSpacingLeft() {
        return spacingLeft;
    }

    public void setSpacingLeft(Number spacingLeft) {
        this.spacingLeft = spacingLeft;
    }

    public Number getSpacingRight() {
        return spacingRight;
    }

    public void setSpacingRight(Number spacingRight) {
        this.spacingRight = spacingRight;
    }
}
