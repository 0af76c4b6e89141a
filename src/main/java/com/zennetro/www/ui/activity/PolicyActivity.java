/*
 * Shows the title passed as "homeconstant", a back control that finishes the screen, and one
 * ConsultFragment placed in fl_policy_contain.
 */
package com.zennetro.www.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.ui.fragment.ConsultFragment;

/**
 * The policy list: a ConsultFragment, which reads "policy" from this screen's intent.
 */
public class PolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ((TextView) findViewById(R.id.tv_policy_title)).setText(getIntent().getStringExtra("homeconstant"));
        findViewById(R.id.tv_policy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added after setContentView, so its container already exists.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_policy_contain, new ConsultFragment()).commit();
    }
}
