/*
 * Shows statistics for the category passed in the "homeconstant" extra as a table fragment plus a
 * column or line chart fragment, switched by two tabs. A drop-down container under the header
 * holds three panels: an option list, a begin time picker and an end time picker. toggleDropdown
 * opens or closes one panel at a time. Confirming a choice writes it into a header TextView and
 * calls dataLoader.loadFormData, which also runs on each resume. getQueryParams reads the header
 * texts back, checks that the begin time is before the end time, and returns the query map while
 * starting the loading indicators that hideLoading stops.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.DataLoader;
import com.zennetro.www.ui.adapter.DefaultDropDownAdapter;
import com.zennetro.www.ui.fragment.ColuFragment;
import com.zennetro.www.ui.fragment.FormFragment2;
import com.zennetro.www.ui.fragment.LineFragment2;
import com.zennetro.www.ui.view.CircleProgressView;
import com.zennetro.www.util.ToastUtil;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

// line or column 折线图或者柱状图
// homeconstant 栏目名称
public class FormAndLineActivity extends BaseActivity {
    @BindView(R.id.ll_containchild)
    LinearLayout llContainchild;
    @BindView(R.id.tv_fragment_form)
    TextView tvFragmentForm;
    @BindView(R.id.tv_line_or_column)
    TextView tvLineOrColumn;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    /**
     * Position of the last option chosen in the option list. It starts at 1, matching the
     * adapter's initial selection, because position 0 is a header that cannot be picked.
     */
    private int selectedPropertyIndex = 1;

    private DefaultDropDownAdapter optionAdapter;
    public FormFragment2 formFragment;
    public LineFragment2 lineFragment;
    public ColuFragment columnFragment;
    private ArrayList<String> propertyTypes;
    private ArrayList<String> saleTypes;
    private ArrayList<String> beginYears;
    private ArrayList<String> endYears;
    private ArrayList<String> beginMonths;
    private ArrayList<String> endMonths;
    private ArrayList<String> quarters;

    private int currentYear, currentMonth;
    /**
     * Holds the table fragment at index 0 and the chart fragment at index 1; onViewClicked relies
     * on that order when it switches tabs.
     */
    private ArrayList<Fragment> fragments;
    private ListView optionListView;
    private View beginTimePanel;
    private LoopView beginYearLoop, beginMonthLoop, beginQuarterLoop;
    public CheckBox beginYearCheck, beginMonthCheck, endQuarterCheck, endYearCheck, endMonthCheck;
    private View endTimePanel;
    private LoopView endYearLoop, endMonthLoop, endQuarterLoop;

    /**
     * Read from the "homeconstant" intent extra in initViews; it selects the chart fragment, the
     * option list, and which time modes stay visible.
     */
    private String category;
    private DataLoader dataLoader;

    @BindView(R.id.tv_begintime)
    TextView tvBegintime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.rl_detail_back)
    RelativeLayout rlDetailBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    public CircleProgressView progressView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        titleView = (TextView) findViewById(R.id.tv_onelevel);
        actionView = (TextView) findViewById(R.id.tv_property);
        progressView = (CircleProgressView) findViewById(R.id.circleProgress);
        // Binding comes before initViews because initDefaultDates writes into the bound
        // tvBegintime and tvEndtime.
        ButterKnife.bind(this);
        initData();
        initViews();
//        控制底部的fragment
        initFragments();
        // The loader is created last; before the user acts, the only call to it comes from
        // onResume, which runs after onCreate.
        dataLoader = new DataLoader(this);
    }
//        设置底部的fragment

    private void initFragments() {
        fragments = new ArrayList<>();
        formFragment = new FormFragment2();
        fragments.add(formFragment);
        // "新房" gets a column chart and every other category a line chart; initViews relabels the
        // tab with the same test.
        if ("新房".equals(category)) {
            columnFragment = new ColuFragment();
            fragments.add(columnFragment);
        } else {
            lineFragment = new LineFragment2();
            fragments.add(lineFragment);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All fragments are added in one transaction and every one but the first is hidden, so the
        // table shows first and tab switches only toggle visibility.
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.fragment_contain, fragments.get(i));
            if (i != 0) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * Remembered so that a click on the container itself can close whichever panel is open.
     */
    private int dropdownIndex;
    private boolean collapsed = true;

    /**
     * index is the child position inside llContainchild: 0 options list, 1 begin panel, 2 end
     * panel, matching the addView order in initViews. When collapsed is true the call shows the
     * chosen child and clears the flag; otherwise it hides the container and sets it again.
     */
    private void toggleDropdown(int index, TextView titleView) {
        dropdownIndex = index;
        for (int i = 0; i < llContainchild.getChildCount(); i++) {
            llContainchild.getChildAt(i).setVisibility(View.GONE);
        }

        // The chosen child is made visible even in the collapse branch, so opening or closing
        // depends only on collapsed, not on index: clicking a second header while a panel is open
        // closes the container.
        llContainchild.getChildAt(index).setVisibility(View.VISIBLE);

        if (collapsed) {
            if (titleView != null) {
                Drawable selected = getResources().getDrawable(R.mipmap.drop_down_selected_icon);
                selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, selected, null);
            }
            collapsed = false;
            llContainchild.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dd_menu_in);
            llContainchild.setAnimation(animation);
        } else {

            // Closing resets the arrow on all three headers, whichever one opened the panel.
            Drawable unselected = getResources().getDrawable(R.mipmap.drop_down_unselected_icon);
            unselected.setBounds(0, 0, unselected.getMinimumWidth(), unselected.getMinimumHeight());
            actionView.setCompoundDrawables(null, null, unselected, null);
            tvBegintime.setCompoundDrawables(null, null, unselected, null);
            tvEndtime.setCompoundDrawables(null, null, unselected, null);

            collapsed = true;
            llContainchild.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dd_menu_out);
            llContainchild.setAnimation(animation);
            // The container is disabled while the out animation runs and re-enabled when it ends.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    llContainchild.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llContainchild.setEnabled(true);
                }
            });
        }

    }

    private void initData() {
        // 设置特殊的年区间
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        propertyTypes = new ArrayList<>();
        propertyTypes.add("物业类型");
        propertyTypes.add("商品住宅");
        propertyTypes.add("办公楼");
        propertyTypes.add("商业营业用房");
        beginYears = new ArrayList<>();
        // The first entry is two years before the current year, followed by every year from 1980
        // on, so the list has currentYear - 1978 entries; updateBeginTime reads it by the loop's
        // selected index.
        beginYears.add((currentYear - 2) + "");
        for (int i = 1980; i <= currentYear; i++) {
            beginYears.add(i + "");
        }
        endYears = new ArrayList<>();
        // Same layout as beginYears but with the current year in front; the last index,
        // currentYear - 1979, holds the current year.
        endYears.add(currentYear + "");
        for (int j = 1980; j <= currentYear; j++) {
            endYears.add(j + "");
        }
        beginMonths = new ArrayList<>();
        // Months are zero-padded to two characters, "01" to "12"; getQueryParams relies on months
        // being at most three characters to tell them from quarter labels.
        for (int k = 1; k < 13; k++) {
            if (k < 10) {
                beginMonths.add("0" + k);
            } else {
                beginMonths.add(k + "");
            }
        }

        saleTypes = new ArrayList<>();
        // Index 0 of saleTypes and of propertyTypes is refused by the option click listener, so
        // "全部" cannot be chosen from the list.
        saleTypes.add("全部");
        saleTypes.add("协议出让");
        saleTypes.add("招标出让");
        saleTypes.add("拍卖出让");
        saleTypes.add("挂盘出让");

        quarters = new ArrayList<>();
        // Each label is four characters with the quarter digit at index 1; getQueryParams uses
        // both facts to pull out the digit.
        quarters.add("第1季度");
        quarters.add("第2季度");
        quarters.add("第3季度");
        quarters.add("第4季度");


        endMonths = new ArrayList<>();
        // endMonths also starts with an extra "12", so its indices are shifted by one from
        // beginMonths: index 9 is "09" and index 0 is "12".
        endMonths.add("12");
        for (int m = 1; m < 13; m++) {
            if (m < 10) {
                endMonths.add("0" + m);
            } else {
                endMonths.add(m + "");
            }
        }
    }

    private void initViews() {
        // 设置系统当前的时间为默认显示的时间
        initDefaultDates();
        // Category must be read here, before the option adapter and the fragments are built,
        // because both branch on it.
        category = getIntent().getStringExtra("homeconstant");
        titleView.setText(category);
        if ("新房".equals(category)) {
            tvLineOrColumn.setText("柱状图");
        }
        // 判断，如果是土地栏目,下拉框的选择项为土地出让项
        if ("土地".equals(category)) {

            // The header shows saleTypes position 1, the same entry the adapter marks as selected
            // below.
            actionView.setText("协议出让");
        }


        // 添加物业类型（或出让方式）的下拉选项列表
        View optionListLayout = View.inflate(getApplicationContext(), R.layout.view_temp_city, null);
        optionListView = (ListView) optionListLayout.findViewById(R.id.citylistview);
        optionListView.setDividerHeight(0);
//        设置物业的数据源
        if ("土地".equals(category)) {
            optionAdapter = new DefaultDropDownAdapter(FormAndLineActivity.this, saleTypes);
        } else {
            optionAdapter = new DefaultDropDownAdapter(FormAndLineActivity.this, propertyTypes);
        }

        optionListView.setAdapter(optionAdapter);
        // Position 1 is preselected because position 0 in either list is a header that the click
        // listener refuses.
        optionAdapter.setSelectedPosition(1);
        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ToastUtil.showToast(getApplicationContext(), "不能选此选项");
                } else {
                    if (!"土地".equals(category)) {
                        actionView.setText(propertyTypes.get(position));
                    } else {
                        actionView.setText(saleTypes.get(position));
                    }

                    // The list can only be tapped while it is open, so this call closes it; the
                    // new option is then stored and the data reloaded.
                    toggleDropdown(0, actionView);
                    selectedPropertyIndex = position;
                    optionAdapter.setSelectedPosition(position);
                    dataLoader.loadFormData();
                }
            }
        });

        beginTimePanel = getLayoutInflater().inflate(R.layout.layout_dataselect, null);
        beginMonthCheck = (CheckBox) beginTimePanel.findViewById(R.id.cb_month);
        beginQuarterCheck = (CheckBox) beginTimePanel.findViewById(R.id.cb_quarter);
        beginYearCheck = (CheckBox) beginTimePanel.findViewById(R.id.cb_year);
        beginYearLoop = (LoopView) beginTimePanel.findViewById(R.id.loopview_year);
        beginMonthLoop = (LoopView) beginTimePanel.findViewById(R.id.loopview_month);
        beginQuarterLoop = (LoopView) beginTimePanel.findViewById(R.id.loopview_quarter);
        // The month box starts checked and disabled. Each listener disables the box it checks and
        // re-enables the other two, so exactly one mode box is checked and it cannot be unticked
        // by tapping.
        beginMonthCheck.setChecked(true);
        beginMonthCheck.setEnabled(false);
        beginMonthCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    beginQuarterCheck.setChecked(false);
                    beginQuarterCheck.setEnabled(true);
                    beginYearCheck.setChecked(false);
                    beginYearCheck.setEnabled(true);
                    beginMonthCheck.setEnabled(false);
                    beginMonthLoop.setVisibility(View.VISIBLE);
                    beginQuarterLoop.setVisibility(View.INVISIBLE);
                }
            }
        });
        beginQuarterCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    beginYearCheck.setChecked(false);
                    beginYearCheck.setEnabled(true);
                    beginMonthCheck.setChecked(false);
                    beginMonthCheck.setEnabled(true);
                    beginQuarterCheck.setEnabled(false);
                    beginMonthLoop.setVisibility(View.INVISIBLE);
                    beginQuarterLoop.setVisibility(View.VISIBLE);
                    beginQuarterCheck.setEnabled(false);

                }
            }
        });
        beginYearCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    beginMonthCheck.setChecked(false);
                    beginMonthCheck.setEnabled(true);
                    beginQuarterCheck.setChecked(false);
                    beginQuarterCheck.setEnabled(true);
                    beginYearCheck.setEnabled(false);
                    // Year mode hides both the month and quarter loops, leaving only the year
                    // loop.
                    beginQuarterLoop.setVisibility(View.INVISIBLE);
                    beginMonthLoop.setVisibility(View.INVISIBLE);
                }
            }
        });
        beginYearLoop.setItems(beginYears);
        // For the year list built in initData, index size - 2 is the year before the current one;
        // month index 7 is "08" and quarter index 2 is "第3季度".
        beginYearLoop.setInitPosition(beginYears.size() - 2);
        beginMonthLoop.setItems(beginMonths);
        beginMonthLoop.setInitPosition(7);
        beginQuarterLoop.setItems(quarters);
        beginQuarterLoop.setInitPosition(2);

        TextView beginTimeOk = (TextView) beginTimePanel.findViewById(R.id.ok);
        beginTimeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copying the begin mode onto the end boxes fires the end panel's listeners, so
                // both panels are in the same mode before either text is rebuilt; getQueryParams
                // splits both texts the same way.
                endMonthCheck.setChecked(beginMonthCheck.isChecked());
                endQuarterCheck.setChecked(beginQuarterCheck.isChecked());
                endYearCheck.setChecked(beginYearCheck.isChecked());
                updateEndTime();
                updateBeginTime();

                // The OK button sits inside the open begin panel, so this call closes the
                // drop-down.
                toggleDropdown(1, tvBegintime);
                dataLoader.loadFormData();

            }
        });


        endTimePanel = getLayoutInflater().inflate(R.layout.layout_dataselect, null);
        endMonthCheck = (CheckBox) endTimePanel.findViewById(R.id.cb_month);
        endQuarterCheck = (CheckBox) endTimePanel.findViewById(R.id.cb_quarter);
        endYearCheck = (CheckBox) endTimePanel.findViewById(R.id.cb_year);
        endYearLoop = (LoopView) endTimePanel.findViewById(R.id.loopview_year);
        endMonthLoop = (LoopView) endTimePanel.findViewById(R.id.loopview_month);
        endQuarterLoop = (LoopView) endTimePanel.findViewById(R.id.loopview_quarter);
        endMonthCheck.setChecked(true);
        endMonthCheck.setEnabled(false);
        endMonthCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endYearCheck.setChecked(false);
                    endYearCheck.setEnabled(true);
                    endQuarterCheck.setChecked(false);
                    endQuarterCheck.setEnabled(true);
                    endMonthCheck.setEnabled(false);
                    endMonthLoop.setVisibility(View.VISIBLE);
                    endQuarterLoop.setVisibility(View.INVISIBLE);
                }
            }
        });
        endQuarterCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endMonthCheck.setChecked(false);
                    endMonthCheck.setEnabled(true);
                    endYearCheck.setChecked(false);
                    endYearCheck.setEnabled(true);
                    endQuarterCheck.setEnabled(false);
                    endMonthLoop.setVisibility(View.INVISIBLE);
                    endQuarterLoop.setVisibility(View.VISIBLE);
                }
            }
        });
        endYearCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endMonthCheck.setChecked(false);
                    endMonthCheck.setEnabled(true);
                    endQuarterCheck.setChecked(false);
                    endQuarterCheck.setEnabled(true);
                    endYearCheck.setEnabled(false);
                    endMonthLoop.setVisibility(View.INVISIBLE);
                    endQuarterLoop.setVisibility(View.INVISIBLE);
                }
            }
        });
        endYearLoop.setItems(endYears);
        // The last index is the current year; end month index 9 is "09" because endMonths has an
        // extra leading entry.
        endYearLoop.setInitPosition(endYears.size() - 1);
        endMonthLoop.setItems(endMonths);
        endMonthLoop.setInitPosition(9);
        endQuarterLoop.setItems(quarters);
        endQuarterLoop.setInitPosition(2);

        TextView endTimeOk = (TextView) endTimePanel.findViewById(R.id.ok);
        endTimeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the begin OK button: the end mode is copied to the begin panel so that
                // both texts use one format.
                beginMonthCheck.setChecked(endMonthCheck.isChecked());
                beginQuarterCheck.setChecked(endQuarterCheck.isChecked());
                beginYearCheck.setChecked(endYearCheck.isChecked());

                updateEndTime();
                updateBeginTime();
                toggleDropdown(2, tvEndtime);
                dataLoader.loadFormData();

            }
        });


        // Insertion order fixes the child indices 0, 1 and 2 that toggleDropdown and onViewClicked
        // pass.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llContainchild.addView(optionListLayout, 0, params);
        llContainchild.addView(beginTimePanel, 1, params);
        llContainchild.addView(endTimePanel, 2, params);

    }


    /**
     * Builds the begin text from the loops' selected indices: the year alone in year mode, the
     * year plus "-" plus the month or quarter label otherwise, and empty if no box is checked. For
     * example, year index 1 ("1980") with month index 0 gives "1980-01".
     */
    private void updateBeginTime() {
        int indexYear = beginYearLoop.getSelectedItem();
        String time = beginYears.get(indexYear);

        int indexMonth = beginMonthLoop.getSelectedItem();
        int indexQuarter = beginQuarterLoop.getSelectedItem();
        if (beginMonthCheck.isChecked()) {
            time = time + "-" + beginMonths.get(indexMonth);
        } else if (beginQuarterCheck.isChecked()) {
            time = time + "-" + quarters.get(indexQuarter);
        } else if (!beginYearCheck.isChecked()) {
            time = "";
        }
        tvBegintime.setText(time);
    }


    /**
     * Same as updateBeginTime but reads the end panel, whose month list is offset by one, so month
     * index 1 gives "01" and index 0 gives "12".
     */
    private void updateEndTime() {
        int indexYear = endYearLoop.getSelectedItem();
        String time = endYears.get(indexYear);

        int indexMonth = endMonthLoop.getSelectedItem();
        int intdexQuarter = endQuarterLoop.getSelectedItem();
        if (endMonthCheck.isChecked()) {
            time = time + "-" + endMonths.get(indexMonth);
        } else if (endQuarterCheck.isChecked()) {
            time = time + "-" + quarters.get(intdexQuarter);
        } else if (!endYearCheck.isChecked()) {
            time = "";
        }
        tvEndtime.setText(time);
    }


    /**
     * Reads the query back from the header texts rather than the pickers, so picker changes made
     * without OK are ignored. On a bad range it shows a toast and returns null; on success it
     * starts the loading indicators before returning, so the caller must call hideLoading once the
     * request finishes.
     */
    public HashMap<String, String> getQueryParams() {

        String locationTemp = tvLocation.getText().toString().trim();
        String propertyType = actionView.getText().toString().trim();
        String beginTime = tvBegintime.getText().toString().trim();
        String endTime = tvEndtime.getText().toString().trim();
        String homeConstant = titleView.getText().toString().trim();

        // Outside year mode both texts must hold exactly one "-" with a part on each side, since
        // index 1 of each split is read without a length check. The mode is read from the text,
        // not from a box that may have been ticked without OK.
        if (beginTime.contains("-")) {
            String[] beginSplit_t = beginTime.split("-");
            String[] endSplit_t = endTime.split("-");
            String beginYear = beginSplit_t[0];
            String beginMonth = beginSplit_t[1];
            String endYear = endSplit_t[0];
            String endMonth = endSplit_t[1];
            // 季度格式时取出其中的季度序号
            if (beginMonth.length() > 3) {
                beginMonth = beginMonth.substring(1, 2);
                endMonth = endMonth.substring(1, 2);

                beginTime = beginYear + "-" + beginMonth;
                endTime = endYear + "-" + endMonth;
            }
            // Worked example: begin "1980-08" and end "1981-08" pass. "1980-08" to "1980-08" is
            // refused, because equal months in the same year count as invalid.
            if (Integer.parseInt(beginYear) > Integer.parseInt(endYear)) {
                Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                return null;
            }
            if (Integer.parseInt(beginYear) == Integer.parseInt(endYear) && Integer.parseInt(beginMonth) >= Integer.parseInt(endMonth)) {
                Toast.makeText(getApplication(), "同年开始月份不能大于或等于结束月份", Toast.LENGTH_LONG).show();
                return null;
            }
        } else {
            // In year mode the texts are bare years, and equal years are refused as well as a
            // later begin year.
            if (Integer.parseInt(beginTime) >= Integer.parseInt(endTime)) {
                Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                return null;
            }
        }
        // The two times are joined with a comma, e.g. "1980-08,1981-08".
        String time = beginTime + "," + endTime;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("location", locationTemp);
        params.put("city", homeConstant);
        params.put("property", propertyType);
        params.put("time", time);
        showLoading();

        return params;

    }

    /**
     * Each call creates a new dialog and stores it in progressDialog, which hideLoading dismisses.
     */
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求数据,请稍后.......");
        progressDialog.show();

    }

    public void hideLoading() {
        progressView.setVisibility(View.INVISIBLE);
        progressView.stopProgress();
        progressDialog.dismiss();
    }

    /**
     * Fills both header texts with the current month, the begin year two years back, so a query is
     * possible before any picker is used. Calendar months are zero-based, hence the + 1; month 3
     * gives "-03" on both texts.
     */
    public void initDefaultDates() {
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;


        // 时间通过系统当前时间获取
        int beginYear = currentYear - 2;
        if (currentMonth < 10) {
            tvBegintime.setText(beginYear + "-" + "0" + currentMonth);
            tvEndtime.setText(currentYear + "-" + "0" + currentMonth);
        } else {
            tvBegintime.setText(beginYear + "-" + currentMonth);
            tvEndtime.setText(currentYear + "-" + currentMonth);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the city picker started from rl_location; only result code 5 with
        // a non-empty "citymsg" extra changes the location.
        if (requestCode == 2 && resultCode == 5) {
            String text = data.getStringExtra("citymsg");
            if (text != null && text.length() > 0) {
                tvLocation.setText(text);
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, including the first after onCreate and the return from
        // the city picker, so a new location takes effect right away.
        dataLoader.loadFormData();
        // For "土地" and "指数" only the month box stays visible, so the month mode set in initViews
        // is the only one the user can reach.
        if("土地".equals(category)||"指数".equals(category)){
            beginQuarterCheck.setVisibility(View.INVISIBLE);
            endQuarterCheck.setVisibility(View.INVISIBLE);
            beginYearCheck.setVisibility(View.INVISIBLE);
            endYearCheck.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.tv_fragment_form, R.id.tv_line_or_column, R.id.iv_detail_back, R.id.rl_location, R.id.tv_onelevel, R.id.tv_property, R.id.tv_begintime, R.id.tv_endtime, R.id.ll_containchild})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:
            case R.id.tv_onelevel:
                finish();
                break;
            case R.id.tv_fragment_form:
                // Uses two separate transactions: fragment 0 is the table and fragment 1 is the
                // chart chosen in initFragments. The pressed tab is disabled so it cannot be
                // pressed again.
                getSupportFragmentManager().beginTransaction().show(formFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(fragments.get(1)).commit();
                tvFragmentForm.setEnabled(false);
                tvLineOrColumn.setEnabled(true);
                break;
            case R.id.tv_line_or_column:
                getSupportFragmentManager().beginTransaction().hide(formFragment).commit();
                getSupportFragmentManager().beginTransaction().show(fragments.get(1)).commit();
                tvFragmentForm.setEnabled(true);
                tvLineOrColumn.setEnabled(false);
                break;
            case R.id.rl_location:
                startActivityForResult(new Intent(FormAndLineActivity.this,CityActivity.class),2);
                break;
            case R.id.tv_property:
                toggleDropdown(0, actionView);
                break;
            case R.id.tv_begintime:
                toggleDropdown(1, tvBegintime);
                break;
            case R.id.tv_endtime:
                toggleDropdown(2, tvEndtime);
                break;
            // Reuses the last panel index; since the container is only visible while a panel is
            // open, this click closes it.
            case R.id.ll_containchild:
                toggleDropdown(dropdownIndex, actionView);
                break;
        }
    }



}
