/*
 * Shows economic indicators for one location and one month range, in a table fragment and a chart
 * fragment stacked in the same container. A drop-down container holds three panels: indicator
 * groups, begin month and end month. The location text decides which groups fillGroups offers.
 * Confirming a time panel or resuming the screen asks DataLoader for a new page, and
 * buildQueryParams supplies location and time for it and starts the loading indicator. Picking a
 * group only redraws from the last reply once one has been drawn. toggleDropdown owns the open or
 * closed state that all three panels share.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.zennetro.www.ui.fragment.EconmicLineFragment;
import com.zennetro.www.ui.fragment.EconomicFormFragment;
import com.zennetro.www.ui.view.CircleProgressView;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

// 经济指标: 表单和折线图, 指标分组, 时间区间(按月), 地区(全国或所选城市)
// homeconstant 栏目名称
public class EconmicActivity extends BaseActivity {
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.rl_detail_back)
    RelativeLayout rlDetailBack;
    /**
     * Its text, 全国 or what CityActivity returned, selects the group set in fillGroups and is sent
     * unchanged as the location parameter.
     */
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    /**
     * Filled from the "homeconstant" extra; tapping it also finishes the screen.
     */
    @BindView(R.id.tv_onelevel)
    public TextView tvOnelevel;
    /**
     * Holds the selected group; fillGroups keeps this text when the new location still offers it.
     */
    @BindView(R.id.tv_property)
    public Button tvProperty;
    /**
     * Children 0, 1 and 2 are added in initViews, in the order toggleDropdown's index expects.
     */
    @BindView(R.id.ll_containchild)
    LinearLayout llContainchild;
    /**
     * Both time views always hold "YYYY-MM", written by initViews or a panel's OK button, because
     * buildQueryParams splits them on "-".
     */
    @BindView(R.id.tv_begintime)
    TextView tvBegintime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_fragment_form)
    TextView tvFragmentForm;
    @BindView(R.id.tv_line_or_column)
    TextView tvLineOrColumn;

    /**
     * Public fields; redraw reads lineFragment.kindsList and formFragment.emptyView directly.
     */
    public EconomicFormFragment formFragment;
    public EconmicLineFragment lineFragment;
    public CircleProgressView progressView;
    private ProgressDialog progressDialog;
    /**
     * Created last in onCreate; the first load runs in onResume, which comes after onCreate.
     */
    private DataLoader dataLoader;

    // 指标分组: 全国与分省份的分组不同
    private ArrayList<String> groups = new ArrayList<>();
    private DefaultDropDownAdapter groupAdapter;
    private ArrayList<String> years;
    private ArrayList<String> months;
    /**
     * currentMonth is 1 to 12, so months.get(currentMonth - 1) gives its two-digit text.
     */
    private int currentYear, currentMonth;

    /**
     * The panel opened last, so a tap on the container closes that same one.
     */
    private int dropdownIndex;
    /**
     * True while the container is hidden; each toggleDropdown call flips it.
     */
    private boolean collapsed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        progressView = (CircleProgressView) findViewById(R.id.circleProgress);
        // Bound before anything below reads the ButterKnife fields.
        ButterKnife.bind(this);
        // The chart fragment reads the title when its view is made, so it is set before the
        // fragments are added.
        tvOnelevel.setText(getIntent().getStringExtra("homeconstant"));
        tvLocation.setText("全国");
        // Order matters: initData fills years and months before initViews reads them, and
        // initViews calls fillGroups, which needs tvLocation already set to 全国.
        initData();
        initViews();
        initFragments();
        dataLoader = new DataLoader(this);
    }

    /**
     * Both fragments go into one container with the chart hidden, so the table shows first; the
     * tabs in onViewClicked only switch which one is shown.
     */
    private void initFragments() {
        formFragment = new EconomicFormFragment();
        lineFragment = new EconmicLineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_contain, formFragment);
        transaction.add(R.id.fragment_contain, lineFragment);
        transaction.hide(lineFragment);
        transaction.commit();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        years = new ArrayList<>();
        // The list runs from 1980 through the current year, so its last index is the current year.
        for (int i = 1980; i <= currentYear; i++) {
            years.add(i + "");
        }
        months = new ArrayList<>();
        // Gives "01" to "12"; the index of a month is its number minus one.
        for (int k = 1; k < 13; k++) {
            if (k < 10) {
                months.add("0" + k);
            } else {
                months.add(k + "");
            }
        }
    }

    private void initViews() {
        // 默认时间: 两年前的本月到本月
        tvBegintime.setText((currentYear - 2) + "-" + months.get(currentMonth - 1));
        tvEndtime.setText(currentYear + "-" + months.get(currentMonth - 1));

        // 指标分组的下拉列表
        View groupListLayout = View.inflate(getApplicationContext(), R.layout.view_temp_city, null);
        ListView groupListView = (ListView) groupListLayout.findViewById(R.id.citylistview);
        groupListView.setDividerHeight(0);
        // groups is passed in here and refilled later by fillGroups.
        groupAdapter = new DefaultDropDownAdapter(EconmicActivity.this, groups);
        groupListView.setAdapter(groupAdapter);
        // Must follow setAdapter, because fillGroups calls groupAdapter.setSelectedPosition.
        fillGroups();
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvProperty.setText(groups.get(position));
                groupAdapter.setSelectedPosition(position);
                // The list is tapped only while it is open, so this call closes the container.
                toggleDropdown(0, tvProperty);
                redraw();
            }
        });

        // years.size() - 3 is two years back, the default begin; the end is the current year.
        View beginTimePanel = initTimePanel(1, tvBegintime, years.size() - 3);
        View endTimePanel = initTimePanel(2, tvEndtime, years.size() - 1);

        // Each panel fills the container; which one shows is decided in toggleDropdown.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llContainchild.addView(groupListLayout, 0, params);
        llContainchild.addView(beginTimePanel, 1, params);
        llContainchild.addView(endTimePanel, 2, params);
    }

    /**
     * The nation's indicators come by month and the provinces' by year, but both are asked as
     * "YYYY-MM", so the panel offers months only.
     */
    private View initTimePanel(final int index, final TextView timeView, int yearPosition) {
        View panel = getLayoutInflater().inflate(R.layout.layout_dataselect, null);
        // The month box is fixed on and cannot be changed, and the quarter and year boxes are
        // hidden, so each panel picks a year and a month only.
        CheckBox monthCheck = (CheckBox) panel.findViewById(R.id.cb_month);
        monthCheck.setChecked(true);
        monthCheck.setEnabled(false);
        panel.findViewById(R.id.cb_quarter).setVisibility(View.INVISIBLE);
        panel.findViewById(R.id.cb_year).setVisibility(View.INVISIBLE);
        panel.findViewById(R.id.loopview_quarter).setVisibility(View.INVISIBLE);
        final LoopView yearLoop = (LoopView) panel.findViewById(R.id.loopview_year);
        final LoopView monthLoop = (LoopView) panel.findViewById(R.id.loopview_month);
        monthLoop.setVisibility(View.VISIBLE);
        yearLoop.setItems(years);
        yearLoop.setInitPosition(yearPosition);
        monthLoop.setItems(months);
        // Both panels start on the current month; only the year position differs.
        monthLoop.setInitPosition(currentMonth - 1);
        TextView ok = (TextView) panel.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "YYYY-MM" from the two wheel indexes; with the year wheel on years.size()
                // - 1 and the month wheel on 2, the text is the current year followed by "-03".
                timeView.setText(years.get(yearLoop.getSelectedItem()) + "-" + months.get(monthLoop.getSelectedItem()));
                // The panel is open when its OK is tapped, so this closes it.
                toggleDropdown(index, timeView);
                // A new range always needs a fresh reply, unlike a new group in redraw.
                dataLoader.loadEconomicPage();
            }
        });
        return panel;
    }

    /**
     * Sets the groups offered for the current location; a group the new location does not have
     * gives way to its first one.
     */
    private void fillGroups() {
        groups.clear();
        if ("全国".equals(tvLocation.getText().toString())) {
            groups.add("房地产");
            groups.add("财政、指数");
            groups.add("金融保险");
            groups.add("金融机构信贷");
        } else {
            groups.add("经济、民生数据");
            groups.add("房地产");
            groups.add("财政、指数、金融");
        }
        // For example, leaving 全国 with 房地产 selected keeps it at index 1 of the province list; with
        // 金融保险 selected, indexOf gives -1 and the first group, 经济、民生数据, is chosen.
        int index = groups.indexOf(tvProperty.getText().toString());
        if (index < 0) {
            index = 0;
            tvProperty.setText(groups.get(0));
        }
        groupAdapter.setSelectedPosition(index);
    }

    /**
     * One reply carries the columns of every group, so a new group only redraws it; until a reply
     * has been drawn (the indicator list gets its adapter then) the data is asked for again.
     */
    private void redraw() {
        // An adapter on the chart's indicator list and a visible table mean a reply has been
        // drawn; otherwise a full load is asked for.
        if (lineFragment.kindsList.getAdapter() != null && formFragment.emptyView.getVisibility() != View.VISIBLE) {
            formFragment.reload();
            lineFragment.refresh();
        } else {
            dataLoader.loadEconomicPage();
        }
    }

    /**
     * index is the child of llContainchild: 0 groups, 1 begin panel, 2 end panel. When collapsed
     * the call shows that child, otherwise it closes the container.
     */
    private void toggleDropdown(int index, TextView titleView) {
        dropdownIndex = index;
        // All panels are hidden first, so at most one is visible even after several toggles.
        for (int i = 0; i < llContainchild.getChildCount(); i++) {
            llContainchild.getChildAt(i).setVisibility(View.GONE);
        }
        llContainchild.getChildAt(index).setVisibility(View.VISIBLE);

        if (collapsed) {
            // Only the tapped title gets the selected arrow.
            Drawable selected = getResources().getDrawable(R.mipmap.drop_down_selected_icon);
            selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, selected, null);
            collapsed = false;
            llContainchild.setVisibility(View.VISIBLE);
            llContainchild.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dd_menu_in));
        } else {
            // All three titles are reset, because a close started from the container passes
            // tvProperty whichever panel was open.
            Drawable unselected = getResources().getDrawable(R.mipmap.drop_down_unselected_icon);
            unselected.setBounds(0, 0, unselected.getMinimumWidth(), unselected.getMinimumHeight());
            tvProperty.setCompoundDrawables(null, null, unselected, null);
            tvBegintime.setCompoundDrawables(null, null, unselected, null);
            tvEndtime.setCompoundDrawables(null, null, unselected, null);

            collapsed = true;
            llContainchild.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dd_menu_out);
            llContainchild.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // While disabled, the container's own tap does not fire, so toggleDropdown
                    // cannot run again during the slide-out.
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

    /**
     * Returns location (cities or 全国) and time ("YYYY-MM,YYYY-MM"), or null after a toast when
     * the range is wrong; the loading indicator starts only on success.
     */
    public HashMap<String, String> buildQueryParams() {
        String location = tvLocation.getText().toString().trim();
        String beginTime = tvBegintime.getText().toString().trim();
        String endTime = tvEndtime.getText().toString().trim();
        // Each split gives [year, month], for example "YYYY-05" gives a year and "05".
        String[] begin = beginTime.split("-");
        String[] end = endTime.split("-");
        // A later begin year is refused before the months are compared.
        if (Integer.parseInt(begin[0]) > Integer.parseInt(end[0])) {
            Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
            return null;
        }
        // Equal months in one year are refused too, so with begin and end both ending in "-05" the
        // range fails; a valid range covers at least two months.
        if (Integer.parseInt(begin[0]) == Integer.parseInt(end[0]) && Integer.parseInt(begin[1]) >= Integer.parseInt(end[1])) {
            Toast.makeText(getApplication(), "同年开始月份不能大于或等于结束月份", Toast.LENGTH_LONG).show();
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("location", location);
        // Sent as one value, "begin,end".
        params.put("time", beginTime + "," + endTime);
        // Reached only when the range passed both checks.
        showLoading();
        return params;
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startProgress();
        // The dialog is made once and reused by later loads.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请求数据,请稍后.......");
        }
        progressDialog.show();
    }

    // DataLoader also calls this when buildQueryParams refused the range, before any dialog.
    public void hideLoading() {
        progressView.setVisibility(View.INVISIBLE);
        progressView.stopProgress();
        // The null check covers hiding before showLoading ever ran.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is CityActivity's; result code 5 carries the cities, or 全国.
        if (requestCode == 2 && resultCode == 5) {
            String text = data.getStringExtra("citymsg");
            // A null or empty answer leaves the location and its groups unchanged.
            if (text != null && text.length() > 0) {
                tvLocation.setText(text);
                // No load is started here; on return from CityActivity, onResume runs next and
                // loads a page with the new location.
                fillGroups();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return, including from CityActivity, so each resume
        // asks for a new page.
        dataLoader.loadEconomicPage();
    }

    @OnClick({R.id.tv_fragment_form, R.id.tv_line_or_column, R.id.iv_detail_back, R.id.rl_detail_back, R.id.rl_location, R.id.tv_onelevel, R.id.tv_property, R.id.tv_begintime, R.id.tv_endtime, R.id.ll_containchild})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:
            case R.id.rl_detail_back:
            case R.id.tv_onelevel:
                finish();
                break;
            case R.id.tv_fragment_form:
                // The tab for the shown fragment is disabled and the other one enabled.
                getSupportFragmentManager().beginTransaction().show(formFragment).hide(lineFragment).commit();
                tvFragmentForm.setEnabled(false);
                tvLineOrColumn.setEnabled(true);
                break;
            case R.id.tv_line_or_column:
                getSupportFragmentManager().beginTransaction().hide(formFragment).show(lineFragment).commit();
                tvFragmentForm.setEnabled(true);
                tvLineOrColumn.setEnabled(false);
                break;
            case R.id.rl_location:
                // Request code 2 is the one onActivityResult checks.
                startActivityForResult(new Intent(EconmicActivity.this, CityActivity.class), 2);
                break;
            case R.id.tv_property:
                toggleDropdown(0, tvProperty);
                break;
            case R.id.tv_begintime:
                toggleDropdown(1, tvBegintime);
                break;
            case R.id.tv_endtime:
                toggleDropdown(2, tvEndtime);
                break;
            // Tapping the dimmed container closes it again.
            case R.id.ll_containchild:
                // tvProperty is only a placeholder; the close branch of toggleDropdown does not
                // use its title argument.
                toggleDropdown(dropdownIndex, tvProperty);
                break;
        }
    }
}
