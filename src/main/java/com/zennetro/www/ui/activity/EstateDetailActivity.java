/*
 * Shows average price data for one estate over a year-month range, as either a table fragment or a
 * line-chart fragment stacked in one container. onCreate binds the views and builds the fragments,
 * the picker lists and two drop-down year/month pickers. onStart reads the city and estate name
 * from the intent, and onResume then runs queryDetail. queryDetail reads the range back from the
 * two button labels, which are only ever written in "YYYY-MM" form, checks it and sends the
 * request through CellPriceApi. The ResultListener callbacks route the reply to showDetail or
 * showLoadFailure, and each of those updates both fragments together.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.CellPriceApi;
import com.zennetro.www.api.ResultListener;
import com.zennetro.www.ui.fragment.EstateFormFragment;
import com.zennetro.www.ui.fragment.EstateLineFragment;
import com.zennetro.www.ui.view.CircleProgressView;
import com.zennetro.www.util.LogUtil;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EstateDetailActivity extends BaseActivity implements ResultListener {

    @BindView(R.id.iv_back)     //返回
            ImageView ivBack;
    @BindView(R.id.tv_fragment_form)//表格
            TextView tvFragmentForm;
    @BindView(R.id.tv_line_or_column)//折线图
            TextView tvLineOrColumn;
    @BindView(R.id.tv_estatemsg)    //小区名称
            TextView tvEstatemsg;
    @BindView(R.id.tv_begintime)    //开始时间
            Button tvBegintime;
    @BindView(R.id.tv_endtime)      //结束时间
            Button tvEndtime;
    @BindView(R.id.ll)
            LinearLayout ll;
    @BindView(R.id.fragment_contain)
    FrameLayout fragmentContain;
    @BindView(R.id.ll_containchild) //时间选择器的父容器
            LinearLayout llContainchild;
    @BindView(R.id.circleProgress)
    CircleProgressView circleProgress;


    /**
     * True while the picker container is hidden; toggleDateMenu reads it to choose between opening
     * and closing, and flips it on each call.
     */
    private boolean dateMenuClosed = true;//年月控件是否关闭

    /**
     * Index 0 is the table and index 1 the chart; the tab handlers and the fragment tags "estate0"
     * and "estate1" depend on this order.
     */
    private ArrayList<Fragment> fragments;//fragment列表
    private EstateFormFragment formFragment;
    private EstateLineFragment lineFragment;

    /**
     * Built in onCreate with this activity, which implements ResultListener, as its argument.
     */
    private CellPriceApi estateRequester;//网络请求
    /**
     * Set with estateName in onStart from the intent extras and sent unchanged with every query;
     * getStringExtra gives null when an extra is absent.
     */
    private String city;
    private String estateName;//小区名
    private int currentYear;
    /**
     * One-based: Calendar.MONTH counts from zero, so setDefaultDates adds one.
     */
    private int currentMonth;
    /**
     * Created once in onCreate, shown by each accepted query and dismissed by showDetail,
     * showLoadFailure and onDestroy.
     */
    private ProgressDialog progressDialog;//查询ProgressDialog


    /**
     * The begin year wheel reports a position in this list, so the list and the wheel's items must
     * stay in step.
     */
    private ArrayList<String> beginYears;//搜索列表里的年份数据
    private ArrayList<String> beginMonths;//搜索列表里的月份数据
    private ArrayList<String> endYears;//搜索列表里的年份数据
    private ArrayList<String> endMonths;//搜索列表里的月份数据
    /**
     * 0 for the begin picker and 1 for the end picker; it equals the child index in
     * llContainchild.
     */
    private int selectedTab;//当前选中的年月序号

    private View beginPickerView;//时间选择器的年月季view

    private LoopView beginYearLoop;//年
    private LoopView beginMonthLoop;//月
    private LoopView beginQuarterLoop;//季
    private CheckBox beginMonthCheck;
    private CheckBox beginQuarterCheck;
    private CheckBox beginYearCheck;
    private View endPickerView;//时间选择器的年月季view

    private LoopView endYearLoop;//年
    private LoopView endMonthLoop;//月
    private LoopView endQuarterLoop;//季
    private CheckBox endMonthCheck;
    private CheckBox endQuarterCheck;
    private CheckBox endYearCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_detail);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initDatePickers writes to the bound buttons and
        // container. The dialog is made here, before onResume can call queryDetail and show it.
        initFragments();
        initDateOptions();
        initDatePickers();

        estateRequester = new CellPriceApi(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在查询请稍后.......");
        progressDialog.setCancelable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left attached to a window that is going away.
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen queries again with whatever range the
        // buttons show.
        queryDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // onStart runs before onResume, so both values are in place before the first query.
        estateName =intent.getStringExtra("estatedetail");
        city = intent.getStringExtra("estatecity");
        tvEstatemsg.setText(estateName);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        formFragment = new EstateFormFragment();
        lineFragment = new EstateLineFragment();

        fragments.add(formFragment);
        fragments.add(lineFragment);

        // Both fragments are added to the same container in a single transaction. Every fragment
        // after the first is hidden, so the form is what shows at first. A recreated activity gets
        // the old ones back from its saved state: they are removed, so only the new ones show.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Looks up by the same tag the add below uses, so it finds the copy kept from a
            // previous instance.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("estate" + i);
            if (restored != null) {
                transaction.remove(restored);
            }
            transaction.add(R.id.fragment_contain, fragments.get(i), "estate" + i);
            if (i != 0) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * With current year Y, the begin years are Y-2 followed by 1980 through Y, and the end years
     * are Y followed by the same run. Each list therefore has Y-1978 entries, and its first entry
     * appears again later in the list.
     */
    private void initDateOptions() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        beginYears = new ArrayList<>();
        beginYears.add("" + (currentYear - 2));
        for (int i = 1980; i <= currentYear; i++) {
            beginYears.add("" + i);
        }
        endYears = new ArrayList<>();
        endYears.add("" + currentYear);
        for (int i = 1980; i <= currentYear; i++) {
            endYears.add("" + i);
        }

        beginMonths = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                beginMonths.add("0" + i);
            } else {
                beginMonths.add("" + i);
            }
        }

        endMonths = new ArrayList<>();
        // The extra leading "12" shifts the end months: index 0 is "12" and index i is month i,
        // while in beginMonths index i is month i+1.
        endMonths.add("12");
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                endMonths.add("0" + i);
            } else {
                endMonths.add("" + i);
            }
        }
    }

    private void initDatePickers() {
        // Sets the button labels first, so queryDetail finds "YYYY-MM" text even before a picker
        // has been used.
        setDefaultDates();

        //-----------------Begin time picker layout-----------------//
        beginPickerView = getLayoutInflater().inflate(R.layout.layout_dataselect, null);
        beginMonthCheck = beginPickerView.findViewById(R.id.cb_month);
        beginQuarterCheck = beginPickerView.findViewById(R.id.cb_quarter);
        beginYearCheck = beginPickerView.findViewById(R.id.cb_year);
        beginYearLoop = beginPickerView.findViewById(R.id.loopview_year);
        beginMonthLoop = beginPickerView.findViewById(R.id.loopview_month);
        beginQuarterLoop = beginPickerView.findViewById(R.id.loopview_quarter);


        beginMonthCheck.setText("开始年月");
        beginMonthCheck.setChecked(true);
        // Checked and disabled so the month mode cannot be switched off; the quarter and year
        // controls are hidden, and only the year and month wheels are used.
        beginMonthCheck.setEnabled(false);
        beginQuarterCheck.setVisibility(View.INVISIBLE);
        beginYearCheck.setVisibility(View.INVISIBLE);
        beginQuarterLoop.setVisibility(View.INVISIBLE);

        beginYearLoop.setItems(beginYears);
        // With the list from initDateOptions this starts on Y-1, and the month wheel starts on
        // index 7, which is "08". These positions are set apart from the button text written by
        // setDefaultDates.
        beginYearLoop.setInitPosition(beginYears.size() - 2);
        beginMonthLoop.setItems(beginMonths);
        beginMonthLoop.setInitPosition(7);

        beginPickerView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected positions are used as indexes into the same lists that were passed
                // to setItems.
                int yearIndex = beginYearLoop.getSelectedItem();
                int monthIndex = beginMonthLoop.getSelectedItem();
                String year = beginYears.get(yearIndex);
                String month = beginMonths.get(monthIndex);
                tvBegintime.setText(year + "-" + month);
                // The picker is open when its OK is pressed, so this call closes it before the new
                // range is queried.
                toggleDateMenu(0, tvBegintime);
                queryDetail();
            }
        });

        // ------------------End time picker layout-------------------//
        endPickerView = getLayoutInflater().inflate(R.layout.layout_dataselect, null);
        endMonthCheck = endPickerView.findViewById(R.id.cb_month);
        endQuarterCheck = endPickerView.findViewById(R.id.cb_quarter);
        endYearCheck = endPickerView.findViewById(R.id.cb_year);
        endYearLoop = endPickerView.findViewById(R.id.loopview_year);
        endMonthLoop = endPickerView.findViewById(R.id.loopview_month);
        endQuarterLoop = endPickerView.findViewById(R.id.loopview_quarter);

        endMonthCheck.setText("结束年月");
        endMonthCheck.setChecked(true);
        endMonthCheck.setEnabled(false);
        endQuarterCheck.setVisibility(View.INVISIBLE);
        endYearCheck.setVisibility(View.INVISIBLE);
        endQuarterLoop.setVisibility(View.INVISIBLE);

        endYearLoop.setItems(endYears);
        // Starts on Y, the last entry; month index 9 is "09" because of the leading "12".
        endYearLoop.setInitPosition(endYears.size() - 1);
        endMonthLoop.setItems(endMonths);
        endMonthLoop.setInitPosition(9);


        endPickerView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int yearIndex = endYearLoop.getSelectedItem();
                int monthIndex = endMonthLoop.getSelectedItem();
                String year = endYears.get(yearIndex);
                String month = endMonths.get(monthIndex);

                tvEndtime.setText(year + "-" + month);
                toggleDateMenu(1, tvEndtime);
                queryDetail();
            }
        });


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Begin picker at child 0 and end picker at child 1, matching the index passed to
        // toggleDateMenu.
        llContainchild.addView(beginPickerView, 0, lp);
        llContainchild.addView(endPickerView, 1, lp);
    }

    public void queryDetail() {
        String beginTime = tvBegintime.getText().toString();
        String endTime = tvEndtime.getText().toString();

        // Text without a "-" leaves a single element, and the next index throws; parts that are
        // not digits make parseInt throw.
        String[] beginDate = beginTime.split("-");
        String[] endDate = endTime.split("-");
        String beginYear = beginDate[0];
        String beginMonth = beginDate[1];
        String endYear = endDate[0];
        String endMonth = endDate[1];

        // Begin must fall strictly before end by month. Example: "Y-05" to "Y-05" is rejected by
        // the same-year check, "Y-05" to "Y-06" passes, and "(Y-1)-12" to "Y-01" passes on the
        // year check alone.
        if (Integer.parseInt(beginYear) > Integer.parseInt(endYear)) {
            Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(beginYear) == Integer.parseInt(endYear)
                && Integer.parseInt(beginMonth) >= Integer.parseInt(endMonth)) {
            Toast.makeText(getApplication(), "同年开始月份不能大于或等于结束月份", Toast.LENGTH_LONG).show();
        } else {//没有问题 ,可以时间也行了那就直接一步到位请求数据吧 , 先把进度条
            // The range goes as one string, the begin and end text joined by a comma, such as
            // "Y-05,Y-06".
            estateRequester.queryCellAvgPrice(city, estateName, beginTime + "," + endTime);
            // The dialog and the circle stay up until showDetail or showLoadFailure hides them.
            progressDialog.show();
            circleProgress.setVisibility(View.VISIBLE);
            circleProgress.startProgress();
        }
    }

    private void toggleDateMenu(int index, TextView tvTimeTag) {
        selectedTab = index;

        // Hides every child and then shows only the chosen picker, even when this call is closing
        // the menu.
        for (int i = 0; i < llContainchild.getChildCount(); i++) {
            llContainchild.getChildAt(i).setVisibility(View.GONE);
        }
        llContainchild.getChildAt(index).setVisibility(View.VISIBLE);

        // Opening marks only the tapped label, while closing below resets both buttons' icons
        // whatever label is passed. If one menu is open, tapping the other button switches the
        // child but closes the container, so a second tap is needed to see it.
        if (dateMenuClosed) {//关闭状态需要打开
            //图标状态变换
            Drawable selected = getResources().getDrawable(R.mipmap.drop_down_selected_icon);
            selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
            tvTimeTag.setCompoundDrawables(null, null, selected, null);

            dateMenuClosed = false;
            llContainchild.setVisibility(View.VISIBLE);

            Animation dd_menu = AnimationUtils.loadAnimation(this, R.anim.dd_menu_in);
            llContainchild.setAnimation(dd_menu);
        } else {//打开状态需要关闭
            Drawable unselected = getResources().getDrawable(R.mipmap.drop_down_unselected_icon);
            unselected.setBounds(0, 0, unselected.getMinimumWidth(), unselected.getMinimumHeight());
            tvBegintime.setCompoundDrawables(null, null, unselected, null);
            tvEndtime.setCompoundDrawables(null, null, unselected, null);

            dateMenuClosed = true;
            llContainchild.setVisibility(View.GONE);

            Animation dd_menu = AnimationUtils.loadAnimation(this, R.anim.dd_menu_out);
            llContainchild.setAnimation(dd_menu);
            dd_menu.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Disabling the container during the closing animation keeps its own click
                    // from firing and toggling it again midway.
                    llContainchild.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llContainchild.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    //---------------------------网络请求监听------------------------//
    @Override
    public void onFailure(Exception ex) {
        // Any request failure takes the same path as an empty or unreadable reply in onSuccess.
        LogUtil.logError("小区详情失败eeeeee", ex.toString());
        showLoadFailure();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.logError("小区详情成功", result);
        // Once the activity is finishing, the reply is dropped and no view is touched.
        if (!isFinishing()) {
            try {
                JSONObject jObj = new JSONObject(result);
                // A missing key or a value of the wrong type throws JSONException, which also ends
                // in showLoadFailure.
                boolean success = jObj.getBoolean("code");
                String msg = jObj.getString("data");
                // An empty list has no month to show, the same as a failure.
                if (success && !"[]".equals(msg)) {
                    showDetail(msg);
                } else {
                    showLoadFailure();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showLoadFailure();
            }
        }
    }
    //---------------------------网络返回结果---------------------------//

    public void showDetail(String result) {
        // Stops both indicators, then swaps each fragment from its error view to its content and
        // passes each the same data string.
        progressDialog.dismiss();
        circleProgress.setVisibility(View.INVISIBLE);
        circleProgress.stopProgress();
        formFragment.errorView.setVisibility(View.GONE);
        formFragment.panel.setVisibility(View.VISIBLE);
        formFragment.loadFormData(result);

        lineFragment.errorView.setVisibility(View.GONE);
        lineFragment.lineChart.setVisibility(View.VISIBLE);
        lineFragment.loadChartData(result);
    }

    public void showLoadFailure() {
        // Mirror of showDetail: both fragments switch to their error view, so the two tabs agree.
        progressDialog.dismiss();
        circleProgress.setVisibility(View.INVISIBLE);
        circleProgress.stopProgress();
        formFragment.errorView.setVisibility(View.VISIBLE);
        formFragment.panel.setVisibility(View.GONE);
        lineFragment.errorView.setVisibility(View.VISIBLE);
        lineFragment.lineChart.setVisibility(View.GONE);
    }

    /**
     * The default range is the same month two years apart, zero-padded to match the picker items.
     * Example: with Calendar.MONTH 2, currentMonth is 3 and the labels read "(Y-2)-03" and "Y-03",
     * which passes the checks in queryDetail.
     */
    public void setDefaultDates() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        int beginYear = currentYear - 2;
        if (currentMonth < 10) {
            tvBegintime.setText(beginYear + "-0" + currentMonth);
            tvEndtime.setText(currentYear + "-0" + currentMonth);
        } else {
            tvBegintime.setText(beginYear + "-" + currentMonth);
            tvEndtime.setText(currentYear + "-" + currentMonth);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_begintime, R.id.tv_endtime, R.id.ll_containchild, R.id.tv_fragment_form, R.id.tv_line_or_column})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_begintime:
                toggleDateMenu(0, tvBegintime);
                break;
            case R.id.tv_endtime:
                toggleDateMenu(1, tvEndtime);
                break;
            case R.id.ll_containchild:
                // While the container is visible dateMenuClosed is false, so a tap on it takes the
                // closing branch, which ignores the label.
                toggleDateMenu(selectedTab, tvBegintime);
                break;
            case R.id.tv_fragment_form:
                // Show and hide run as two separate transactions, and the current tab's label is
                // disabled so it cannot be tapped again.
                getSupportFragmentManager().beginTransaction().show(fragments.get(0)).commit();
                getSupportFragmentManager().beginTransaction().hide(fragments.get(1)).commit();
                tvFragmentForm.setEnabled(false);
                tvLineOrColumn.setEnabled(true);
                break;
            case R.id.tv_line_or_column:
                getSupportFragmentManager().beginTransaction().hide(fragments.get(0)).commit();
                getSupportFragmentManager().beginTransaction().show(fragments.get(1)).commit();
                tvFragmentForm.setEnabled(true);
                tvLineOrColumn.setEnabled(false);
                break;
        }

    }
}
