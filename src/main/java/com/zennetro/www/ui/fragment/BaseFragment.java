/*
 * Gives subclasses a default view: a text view showing the runtime class's simple name, so any
 * fragment that does not override onCreateView still shows which fragment it is.
 */
package com.zennetro.www.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv=new TextView(getContext());
        tv.setText(getClass().getSimpleName());
        return tv;
    }
}
