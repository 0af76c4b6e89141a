/*
 * Labels chart x-axis positions by cycling through a list of strings.
 */
package com.zennetro.www.model.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class MyCustomXAxisValueFormatter implements IAxisValueFormatter {
    private ArrayList<String> list;

    public MyCustomXAxisValueFormatter() {

    }

    public MyCustomXAxisValueFormatter(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncates toward zero and wraps: with three labels, 4.7 gives 4 and 4 % 3 selects the
        // label at index 1; the list must be non-empty and values non-negative.
        int index = (int) value;
        return list.get(index % list.size());
    }
}
