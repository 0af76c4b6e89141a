// Stand-in for the chart library: the easing options the charts' animate calls name.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only Linear exists here; the library's EasingOption offers many more curves.
     */
    public enum EasingOption { Linear }
}
