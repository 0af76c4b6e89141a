// Stand-in for the chart library: the chart's description text (only its enabled flag is kept).
package com.github.mikephil.charting.components;

/**
 * Its text is never drawn here; the library shows a description by default.
 */
public class Description extends ComponentBase {
}
