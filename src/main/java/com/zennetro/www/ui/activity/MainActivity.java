/*
 * Hosts three fragments switched by bottom tabs, plus a drop-down filter bar whose four panels
 * (data type, property or land sale type, start time, end time) sit as children 0 to 3 of
 * llContainchild. Each confirmed selection writes its result into a header TextView, then calls
 * DataLoader.loadMainEconomic when the data-type label reads 经济指标 and loadMainData otherwise.
 * buildQueryParams later reads those labels back, checks the time range and returns the request
 * map, or null after a toast. onCreate must bind views, run initData and then initPickers, because
 * the pickers take the lists initData builds and are added into a bound layout. toggleMenu owns
 * the shared menuCollapsed flag, and onStart wires the tabs and selects the first one each time
 * the activity becomes visible.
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.zennetro.www.api.LoginApi;
import com.zennetro.www.application.MyApplication;
import com.zennetro.www.model.bean.UserInfo;
import com.zennetro.www.ui.adapter.DefaultDropDownAdapter;
import com.zennetro.www.ui.adapter.DropDownAdapter;
import com.zennetro.www.ui.fragment.ColuFragment;
import com.zennetro.www.ui.fragment.FormFragment;
import com.zennetro.www.ui.fragment.LineFragment;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.util.UserInfoStore;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the click listener for the bottom tabs, and a tab's position maps directly
 * to an index in fragmentList.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fragments in tab order; a tab's child position in mainBottomeSwitcherContainer indexes this
     * list, so both must keep the same order and length.
     */
    private List<Fragment> fragmentList;
    public FormFragment formFragment;
    public LineFragment lineFragment;
    public ColuFragment coluFragment;
    /**
     * Assigned at the end of onCreate; listeners and onResume reach it only after onCreate has
     * returned, so it is set whenever they run.
     */
    private DataLoader dataLoader;

    // --------------------menu----------------------
    @BindView(R.id.tv_city)
    TextView tvFirstType;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.tv_begintime)
    TextView tvBegintime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_userInfo)
    ImageView ivUserInfo;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;

    /**
     * Slot 0 of llContainchild; it lists dataTypes, whose heading at position 0 cannot be chosen.
     */
    ListView dataTypeListView;
    /**
     * propertyListView and landListView take turns in slot 1 of llContainchild, swapped by the
     * data-type listener when 土地 is picked or left.
     */
    ListView propertyListView;
    private ListView landListView;

    /**
     * Both panels inflate the same layout, so each has its own month, quarter and year boxes and
     * wheels found under identical ids.
     */
    View beginPanel;
    View endPanel;
    /**
     * Within one panel the three boxes act like radio buttons: the listeners keep one checked and
     * disable it, so it can only be left by checking another.
     */
    private CheckBox beginMonthCheck, endMonthCheck, endYearCheck, beginYearCheck;
    private CheckBox endQuarterCheck;

    private ArrayList<String> beginYears;
    private ArrayList<String> months;
    private ArrayList<String> quarters;
    private LoopView beginYearLoop, beginMonthLoop, beginQuarterLoop;
    private LoopView endYearLoop, endMonthLoop, endQuarterLoop;
    private ArrayList<String> endYears;
    private DropDownAdapter dataTypeAdapter;
    private DefaultDropDownAdapter propertyAdapter;
    private DefaultDropDownAdapter landAdapter;
    private ArrayList<String> dataTypes;// 一级菜单的数据集
    private ArrayList<String> propertyTypes;
    /**
     * Remembered position in propertyTypes; starts at 1 to match the adapter's default highlight,
     * and restores the property label when the user switches back from 土地.
     */
    private int propertyIndex = 1;
    private ArrayList<String> landSaleTypes;
    /**
     * Remembered position in landSaleTypes, where position 0 (全部) is a real choice.
     */
    private int landIndex = 0;
    private ProgressDialog progressDialog;
    private boolean menuCollapsed = true;// 下拉菜单是否收缩

    // --------------------menu----------------------

    // ------------------fragment container-------------------------
    @BindView(R.id.fragment_contain)
    FrameLayout fragmentContain;
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;

    // --------------------menu end----------------------
    @BindView(R.id.ll_containchild)
    LinearLayout llContainchild;
    /**
     * Thirteen entries, a leading 12 and then 01 to 12, so an index here reads one month earlier
     * than the same index in months.
     */
    private ArrayList<String> endMonths;
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initPickers, which adds the panels into the bound
        // llContainchild.
        ButterKnife.bind(this);
        ((MyApplication) getApplication()).addActivity(this);
        // initData must run before initPickers, because the adapters and wheels are handed these
        // lists.
        initData();
        initPickers();
        initFragments();
        // Starts collapsed, in step with menuCollapsed being true.
        llContainchild.setVisibility(View.GONE);
        // Created last; the picker listeners call it only on user input, which arrives after
        // onCreate returns.
        dataLoader = new DataLoader(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or empty extra keeps the current location label.
        String cityinfo = intent.getStringExtra("citymsg");
        if (cityinfo != null && cityinfo.length() > 0) {
            tvLocation.setText(cityinfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CityActivity answers with result code 5 and the cities under "citymsg".
        if (requestCode == 2 && resultCode == 5) {
            // Reuses onNewIntent, so a city picked in CityActivity updates tvLocation the same way
            // a new intent would.
            onNewIntent(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent() still returns the starting intent because onNewIntent never calls setIntent,
        // so a key of 1 triggers a login with the stored credentials on every resume, not just the
        // first.
        int relogin = getIntent().getIntExtra("key", 0);
        String homeconstant = getIntent().getStringExtra("homeconstant");
        ToastUtil.showToast(this, homeconstant);
        if (relogin == 1) {
            if(NetworkUtil.isNetworkAvailable(this)){
                LoginApi loginApi = new LoginApi(this);
                UserInfo userInfo = UserInfoStore.getInstance().getUserInfo(this);
                loginApi.login(userInfo.getPassword(),userInfo.getUserName());
            }else{
                ToastUtil.showToast(this, "无网络连接,请检查网络",Toast.LENGTH_LONG);
                // Without a network the re-login path returns early, so no data request is made on
                // this resume.
                return;
            }
        }
        // Same loader choice as the OK buttons: the label text, not a stored index, decides which
        // load runs.
        if ("经济指标".equals(tvFirstType.getText().toString())) {
            dataLoader.loadMainEconomic();
        } else {
            dataLoader.loadMainData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are reattached on every start; clicking child 0 then highlights the first tab
        // and shows fragmentList[0], so coming back to the activity resets the tab.
        bindSwitchers();
        onClick(mainBottomeSwitcherContainer.getChildAt(0));
    }

    /**
     * 初始化选择器view
     */
    private void initPickers() {
        // 多数据选择列表(一级下拉)
        View dataTypeListLayout = View.inflate(getApplicationContext(),
                R.layout.view_temp_city, null);
        dataTypeListView = (ListView) dataTypeListLayout.findViewById(R.id.citylistview);

        // The adapter shares dataTypes, so click positions index straight into that list.
        dataTypeAdapter = new DropDownAdapter(this, dataTypes);
        dataTypeListView.setDividerHeight(0);// 无分割线
        dataTypeListView.setAdapter(dataTypeAdapter);
        dataTypeAdapter.setSelectedPosition(1); // 默认选取新房

        dataTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the 数据类型 heading and is only a label.
                if (position == 0) {
                    ToastUtil.showToast(getApplicationContext(), "不能选此选项");
                } else {
                    String dataTypeString = dataTypes.get(position);
                    tvFirstType.setText(dataTypeString);
                    // The list can only be tapped while the menu is open, so this toggle collapses
                    // it; index 0 leaves the data-type panel as the one marked visible.
                    toggleMenu(0, tvFirstType);
                    dataTypeAdapter.setSelectedPosition(position);

                    // Slot 1 must hold the list that matches the type, because toggleMenu(1, …)
                    // shows whatever sits at index 1; the label comes back from the remembered
                    // index, e.g. landIndex 2 gives 招标出让.
                    if (dataTypeString.equals("土地")) {
                        String property = landSaleTypes.get(landIndex);
                        tvProperty.setText(property);

                        llContainchild.removeViewAt(1);
                        llContainchild.addView(landListView, 1);
                    } else {
                        String property = propertyTypes.get(propertyIndex);
                        tvProperty.setText(property);

                        llContainchild.removeViewAt(1);
                        llContainchild.addView(propertyListView, 1);
                    }

                    // These three types are month-only: month is forced on and locked, year and
                    // quarter are hidden, so both labels become year-MM. setChecked(true) on an
                    // already checked month box fires no listener, which is why the quarter box is
                    // also cleared here directly.
                    if (dataTypeString.equals("土地") || dataTypeString.equals("指数") || dataTypeString.equals("经济指标")) {
                        beginMonthCheck.setChecked(true);
                        beginMonthCheck.setEnabled(false);
                        beginQuarterCheck.setChecked(false);
                        beginYearCheck.setEnabled(false);
                        beginYearCheck.setVisibility(View.INVISIBLE);
                        beginQuarterCheck.setVisibility(View.INVISIBLE);
                        updateBeginTime();
                        // 重置结束时间的toggle
                        endMonthCheck.setChecked(true);
                        endMonthCheck.setEnabled(false);
                        endQuarterCheck.setChecked(false);
                        endYearCheck.setEnabled(false);
                        endYearCheck.setVisibility(View.INVISIBLE);
                        endQuarterCheck.setVisibility(View.INVISIBLE);
                        updateEndTime();
                    } else {
                        // Other types get all three granularities back, with month selected again
                        // and the year and quarter boxes shown and enabled.
                        beginMonthCheck.setChecked(true);
                        beginMonthCheck.setEnabled(false);
                        beginQuarterCheck.setVisibility(View.VISIBLE);
                        beginQuarterCheck.setEnabled(true);
                        beginQuarterCheck.setChecked(false);
                        beginYearCheck.setVisibility(View.VISIBLE);
                        beginYearCheck.setChecked(false);
                        beginYearCheck.setEnabled(true);
                        updateBeginTime();
                        // 重置结束时间的toggle
                        endMonthCheck.setChecked(true);
                        endMonthCheck.setEnabled(false);
                        endQuarterCheck.setVisibility(View.VISIBLE);
                        endQuarterCheck.setEnabled(true);
                        endQuarterCheck.setVisibility(View.VISIBLE);
                        endYearCheck.setVisibility(View.VISIBLE);
                        endYearCheck.setEnabled(true);
                        endYearCheck.setChecked(false);
                        updateEndTime();
                    }
                    // Position 5 is 经济指标: the economic load runs and the property header is
                    // disabled with 无选项; picking any other type enables it again, its label
                    // already restored above.
                    if (position == 5) {
                        dataLoader.loadMainEconomic();
                        tvProperty.setEnabled(false);
                        tvProperty.setText("无选项");
                    } else {
                        dataLoader.loadMainData();
                        tvProperty.setEnabled(true);
                    }
                }
            }
        });

        // 多数据选择列表(二级下拉)
        propertyListView = new ListView(this);
        propertyListView.setDividerHeight(0);// 无分割线
        propertyAdapter = new DefaultDropDownAdapter(this, propertyTypes);
        propertyListView.setAdapter(propertyAdapter);
        // Default highlight 1 matches the initial propertyIndex.
        propertyAdapter.setSelectedPosition(1); // 默认选取商品住宅

        propertyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The heading at position 0 is rejected here as well.
                if (position == 0) {
                    ToastUtil.showToast(getApplicationContext(), "不能选此选项");
                } else {
                    String property = propertyTypes.get(position);
                    tvProperty.setText(property);
                    // Collapses the menu that is open around this list.
                    toggleMenu(1, tvProperty);
                    // Stored so the property label survives a round trip through 土地.
                    propertyIndex = position;
                    propertyAdapter.setSelectedPosition(position);
                    dataLoader.loadMainData();
                }

            }
        });
        // 土地转让方式
        landListView = new ListView(this);
        landListView.setDividerHeight(0);// 无分割线
        landAdapter = new DefaultDropDownAdapter(this, landSaleTypes);
        landListView.setAdapter(landAdapter);

        landListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // No heading guard: position 0 (全部) is a valid land choice.
                String property = landSaleTypes.get(position);
                tvProperty.setText(property);
                toggleMenu(1, tvProperty);
                landIndex = position;
                landAdapter.setSelectedPosition(position);
                dataLoader.loadMainData();
            }
        });

        // 日期选择面板(开始时间)
        beginPanel = getLayoutInflater().inflate(R.layout.layout_dataselect,
                null);

        beginMonthCheck = (CheckBox) beginPanel.findViewById(R.id.cb_month);
        beginQuarterCheck = (CheckBox) beginPanel.findViewById(R.id.cb_quarter);
        beginYearCheck = (CheckBox) beginPanel.findViewById(R.id.cb_year);

        beginYearLoop = (LoopView) beginPanel.findViewById(R.id.loopview_year);
        beginMonthLoop = (LoopView) beginPanel
                .findViewById(R.id.loopview_month);
        beginQuarterLoop = (LoopView) beginPanel
                .findViewById(R.id.loopview_quarter);
        //初始化月数据是被选中的状态
        beginMonthCheck.setChecked(true);
        // Month starts checked and locked, so the panel opens with one box checked.
        beginMonthCheck.setEnabled(false);
        beginMonthCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Only a newly checked box acts; the setChecked(false) calls from the
                        // sibling listeners arrive with false and are ignored, which keeps the
                        // three listeners from calling each other in a loop.
                        if (isChecked) {
                            beginQuarterCheck.setChecked(false); // 取消季度
                            beginQuarterCheck.setEnabled(true);
                            beginYearCheck.setChecked(false); // 取消年
                            beginYearCheck.setEnabled(true);
                            beginMonthCheck.setEnabled(false);
                            // The year wheel is never hidden by these listeners, so month mode
                            // shows year plus month and year mode shows the year wheel alone.
                            beginMonthLoop.setVisibility(View.VISIBLE);
                            beginQuarterLoop.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        beginQuarterCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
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
        beginYearCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Year mode hides both sub-wheels.
                        if (isChecked) {
                            beginMonthCheck.setChecked(false);
                            beginMonthCheck.setEnabled(true);
                            beginQuarterCheck.setChecked(false);
                            beginQuarterCheck.setEnabled(true);
                            beginYearCheck.setEnabled(false);
                            beginQuarterLoop.setVisibility(View.INVISIBLE);
                            beginMonthLoop.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        // beginYears is 2016 followed by 1980 to 2017, 39 items; size-2 = 37 is 1980+36 = 2016.
        // Month index 7 is 08 and quarter index 2 is 第3季度, so the first start label reads 2016-08.
        beginYearLoop.setItems(beginYears);
        beginYearLoop.setInitPosition(beginYears.size() - 2);
        beginMonthLoop.setItems(months);
        beginMonthLoop.setInitPosition(7);// 八月
        beginQuarterLoop.setItems(quarters);
        beginQuarterLoop.setInitPosition(2);

        TextView tvOk = (TextView) beginPanel.findViewById(R.id.ok);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copying the start granularity into the end panel keeps both labels in the same
                // format, which buildQueryParams relies on when it splits them; the changed end
                // boxes fire their own listeners and update the end wheels.
                endMonthCheck.setChecked(beginMonthCheck.isChecked());
                endQuarterCheck.setChecked(beginQuarterCheck.isChecked());
                endYearCheck.setChecked(beginYearCheck.isChecked());
                updateEndTime();

                // Both labels are rebuilt from their wheels, even though only the start panel was
                // edited.
                updateBeginTime();
                // Index 2 keeps the start panel as the one marked visible while the menu
                // collapses.
                toggleMenu(2, tvBegintime);
                if (("经济指标").equals(tvFirstType.getText().toString().trim())) {
                    dataLoader.loadMainEconomic();
                }else {
                    dataLoader.loadMainData();
                }

            }
        });

        // 日期选择面板(结束时间)
        endPanel = getLayoutInflater().inflate(R.layout.layout_dataselect, null);
        endMonthCheck = (CheckBox) endPanel.findViewById(R.id.cb_month);
        endQuarterCheck = (CheckBox) endPanel.findViewById(R.id.cb_quarter);
        endYearCheck = (CheckBox) endPanel.findViewById(R.id.cb_year);

        endYearLoop = (LoopView) endPanel.findViewById(R.id.loopview_year);
        endMonthLoop = (LoopView) endPanel.findViewById(R.id.loopview_month);
        endQuarterLoop = (LoopView) endPanel
                .findViewById(R.id.loopview_quarter);
        // 月度默认选中
        endMonthCheck.setChecked(true);
        // Same radio-style rules as the start panel.
        endMonthCheck.setEnabled(false);
        endMonthCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            endYearCheck.setChecked(false); // 取消选择
                            endYearCheck.setEnabled(true);
                            endQuarterCheck.setChecked(false);
                            endQuarterCheck.setEnabled(true);
                            endMonthCheck.setEnabled(false);
                            endMonthLoop.setVisibility(View.VISIBLE);
                            endQuarterLoop.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        endQuarterCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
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
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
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

        // endYears is 2017 followed by 1980 to 2017; size-1 = 38 is 2017. endMonths index 7 is 07
        // because of its leading 12, so the first end label is 2017-07, after the start of
        // 2016-08.
        endYearLoop.setItems(endYears);
        endYearLoop.setInitPosition(endYears.size() - 1);
        endMonthLoop.setItems(endMonths);
        endMonthLoop.setInitPosition(7);
        endQuarterLoop.setItems(quarters);
        endQuarterLoop.setInitPosition(2);

        TextView tvEndOk = (TextView) endPanel.findViewById(R.id.ok);
        tvEndOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the start OK: the end granularity is pushed into the start panel.
                beginMonthCheck.setChecked(endMonthCheck.isChecked());
                beginQuarterCheck.setChecked(endQuarterCheck.isChecked());
                beginYearCheck.setChecked(endYearCheck.isChecked());
                updateEndTime();
                updateBeginTime();
                // Index 3 is the end panel.
                toggleMenu(3, tvEndtime);
                if (("经济指标").equals(tvFirstType.getText().toString().trim())) {
                    dataLoader.loadMainEconomic();
                } else {
                    dataLoader.loadMainData();
                }

            }
        });

        // 添加下拉菜单的各个面板
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The insertion order fixes the indices toggleMenu uses: 0 type, 1 property or land, 2
        // start time, 3 end time.
        llContainchild.addView(dataTypeListLayout, 0, params);
        llContainchild.addView(propertyListView, 1, params);
        llContainchild.addView(beginPanel, 2, params);
        llContainchild.addView(endPanel, 3, params);
    }

    private void updateBeginTime() {
        // Builds the label from the wheels: the year alone in year mode, year-MM in month mode,
        // year-第N季度 in quarter mode; e.g. year index 37 and month index 7 give 2016-08. With no
        // box checked the label is empty.
        int yearIndex = beginYearLoop.getSelectedItem();
        String yearString = beginYears.get(yearIndex);
        int monthIndex = beginMonthLoop.getSelectedItem();
        int quarterIndex = beginQuarterLoop.getSelectedItem();
        if (beginMonthCheck.isChecked()) {
            yearString += "-" + months.get(monthIndex);
        } else if (beginQuarterCheck.isChecked()) {
            yearString += "-" + quarters.get(quarterIndex);
        } else if (beginYearCheck.isChecked()) {

        } else {
            yearString = "";
        }
        tvBegintime.setText(yearString);
    }

    private void updateEndTime() {
        int yearIndex = endYearLoop.getSelectedItem();
        String yearString = endYears.get(yearIndex);
        int monthIndex = endMonthLoop.getSelectedItem();
        int quarterIndex = endQuarterLoop.getSelectedItem();
        // Reads endMonths, whose leading 12 shifts it: index 0 reads 12 and index 8 reads 08.
        if (endMonthCheck.isChecked()) {
            yearString += "-" + endMonths.get(monthIndex);
        } else if (endQuarterCheck.isChecked()) {
            yearString += "-" + quarters.get(quarterIndex);
        } else if (endYearCheck.isChecked()) {

        } else {
            yearString = "";
        }
        tvEndtime.setText(yearString);
    }

    private void  bindSwitchers(){
        // Every tab is routed to this activity's onClick, which turns the tab position into the
        // fragment index, so the container must not hold more tabs than fragmentList has entries.
        int tabCount = mainBottomeSwitcherContainer.getChildCount();
        for(int i= 0;i<tabCount;i++){
            mainBottomeSwitcherContainer.getChildAt(i)
                    .setOnClickListener(this);
        }
    }
    private void initFragments() {
        // All three fragments are added once into the same container and afterwards only shown or
        // hidden, so each keeps its views and state across tab switches.
        fragmentList = new ArrayList<>();
        formFragment = new FormFragment();
        lineFragment = new LineFragment();
        coluFragment = new ColuFragment();
        fragmentList.add(formFragment);
        fragmentList.add(lineFragment);
        fragmentList.add(coluFragment);
        FragmentTransaction fTransaction = this.getSupportFragmentManager().beginTransaction();// begin
        for (int i = 0; i < fragmentList.size(); i++) {
            fTransaction.add(R.id.fragment_contain, fragmentList.get(i));
        }
        // commit is asynchronous; the show and hide from onStart run in a later transaction.
        fTransaction.commit();
    }

    @OnClick({R.id.tv_city, R.id.tv_property, R.id.tv_begintime, R.id.tv_endtime, R.id.iv_userInfo, R.id.ll_containchild, R.id.rl_location})
    public void onViewClicked(View view) {
        // Header taps open or close the menu at their panel; the user icon opens UserInfoActivity;
        // the location row asks CityActivity for a result with request code 2, the code
        // onActivityResult checks.
        switch (view.getId()) {
            case R.id.tv_city:
                toggleMenu(0, tvFirstType);
                break;
            case R.id.tv_property:
                toggleMenu(1, tvProperty);
                break;
            case R.id.tv_begintime:
                toggleMenu(2, tvBegintime);
                break;
            case R.id.tv_endtime:
                toggleMenu(3, tvEndtime);
                break;
            case R.id.iv_userInfo:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.ll_containchild:
                // llContainchild only receives taps while visible, i.e. open, so this collapses
                // the menu; the collapse branch ignores the view passed in.
                toggleMenu(3, tvFirstType);
                break;
            case R.id.rl_location:
                startActivityForResult(new Intent(this, CityActivity.class), 2);
                break;
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Index 0 of dataTypes and propertyTypes is a heading the list listeners reject, and
        // position 5 of dataTypes is tested by number in the data-type listener, so reordering
        // this list means updating that check too.
        dataTypes = new ArrayList<>();
        dataTypes.add("数据类型");
        dataTypes.add("新房");
        dataTypes.add("二手房");
        dataTypes.add("土地");
        dataTypes.add("指数");
        dataTypes.add("经济指标");

        propertyTypes = new ArrayList<>();
        propertyTypes.add("物业类型");
        propertyTypes.add("商品住宅");
        propertyTypes.add("办公楼");
        propertyTypes.add("商业营业用房");

        landSaleTypes = new ArrayList<>();
        landSaleTypes.add("全部");
        landSaleTypes.add("协议出让");
        landSaleTypes.add("招标出让");
        landSaleTypes.add("拍卖出让");
        landSaleTypes.add("挂盘出让");

        // 2016 is placed ahead of the 1980 to 2017 run, so it appears twice; setInitPosition(size
        // - 2) lands on the later copy.
        beginYears = new ArrayList<>();
        beginYears.add("2016");
        for (int i = 1980; i < 2018; i++) {
            beginYears.add(i + "");
        }

        endYears = new ArrayList<>();
        endYears.add("2017");
        for (int i = 1980; i < 2018; i++) {
            endYears.add(i + "");
        }

        // Two-digit strings 01 to 12, so month labels read like 2016-08.
        months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add(i + "");
            }
        }

        // buildQueryParams takes the second character of these strings as the quarter number.
        quarters = new ArrayList<>();
        quarters.add("第1季度");
        quarters.add("第2季度");
        quarters.add("第3季度");
        quarters.add("第4季度");

        endMonths = new ArrayList<>();
        // The leading 12 makes endMonths one item longer than months, offsetting every index by
        // one.
        endMonths.add("12");
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                endMonths.add("0" + i);
            } else {
                endMonths.add(i + "");
            }
        }

    }

    public HashMap<String, String> buildQueryParams() {
        // The filter state is read back from the header labels, not from the pickers.
        String location = tvLocation.getText().toString().trim();
        String dataType = tvFirstType.getText().toString().trim();
        String property = tvProperty.getText().toString().trim();
        String beginTime = tvBegintime.getText().toString().trim();
        String endTime = tvEndtime.getText().toString().trim();
        String timeString = "";

        if (beginTime.contains("-")) {
            // Outside year mode both labels contain "-", as written by updateBeginTime/
            // updateEndTime; the mode is read from the label, not from a box that may have been
            // ticked without OK.
            String[] beginTimeSplit = beginTime.split("-");// 2015-1 |2015-02
            String[] endTimeSplit = endTime.split("-");// 2016-2|2016-02

            // For month labels the second part is the two-digit month, e.g. 2016-08 splits into
            // 2016 and 08.
            String beginYear = beginTimeSplit[0];
            String beginMonth = beginTimeSplit[1];// 格式有0x,x,x-x等组合
            String endYear = endTimeSplit[0];
            String endMonth = endTimeSplit[1];
            // Quarter parts such as 第3季度 are four characters long; substring(1, 2) keeps the
            // digit, so 2016-第3季度 becomes 2016-3 and the check below compares quarters.
            if (beginMonth.length() > 3) {//季度
                beginMonth = beginMonth.substring(1, 2);
                endMonth = endMonth.substring(1, 2);
                beginTime = beginYear+"-"+beginMonth;
                endTime = endYear+"-"+endMonth;
            }

            // Returns null after a toast when the range is reversed; callers must take null as "do
            // not request".
            if(Integer.parseInt(beginYear)>Integer.parseInt(endYear)){
                Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                return null;
            }

            // Within one year the end must be strictly later: 2017-03 to 2017-03 is rejected,
            // 2017-03 to 2017-04 passes.
            if (Integer.parseInt(beginYear) == Integer.parseInt(endYear)) {
                if (Integer.parseInt(beginMonth)>=Integer.parseInt(endMonth)) {
                    Toast.makeText(getApplication(), "同年开始月份不能大于或等于结束月份", Toast.LENGTH_LONG).show();
                    return null;
                }
            }
        }else {
            // Year mode: the labels are bare years, and equal years are rejected too, e.g. 2016 to
            // 2016.
            if (Integer.parseInt(beginTime)>=Integer.parseInt(endTime)) {
                Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                return null;
            }
        }
        // e.g. 2016-08,2017-07, or 2016-3,2016-4 for quarters.
        timeString = beginTime + "," + endTime;

        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        // The data-type label is sent under the key city, and the location label under location.
        params.put("city", dataType);
        params.put("property", property);
        params.put("time", timeString);
        return params;
    }

    /**
     * 切换下拉菜单的状态
     *
     * @param index    要显示的下拉面板的下标
     * @param textView 需要改变图标状态的textview
     */
    private void toggleMenu(int index, TextView textView) {
        // 先隐藏所有的子view,再根据index选择显示哪一个
        for (int i = 0; i < llContainchild.getChildCount(); i++) {
            // Every panel is hidden and only index made visible, even on collapse, so index must
            // be 0 to 3.
            llContainchild.getChildAt(i).setVisibility(View.GONE);
        }
        llContainchild.getChildAt(index).setVisibility(View.VISIBLE);// 显示要显示的view

        // The direction comes from menuCollapsed alone, not from index: a second call collapses
        // even when it names a different panel.
        if (menuCollapsed) {    //如果菜单是缩起的，则状态切换为展开，使用展开的动画，并将图标调整为向上
            // null is allowed (onBackPressed) and skips the arrow change.
            if (textView != null) {
                Drawable drawable = getResources().getDrawable(R.mipmap.drop_down_selected_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),   //drawable设置大小
                        drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
            menuCollapsed = false;
            llContainchild.setVisibility(View.VISIBLE);
            llContainchild.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dd_menu_in));
        } else {    //展开为缩起
            // 都置为向下
            Drawable drawable = getResources().getDrawable(R.mipmap.drop_down_unselected_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),   //drawable设置大小
                    drawable.getMinimumHeight());
            // Collapse resets all four header arrows, because the view passed in need not be the
            // one that opened the menu.
            tvFirstType.setCompoundDrawables(null, null, drawable, null);
            tvProperty.setCompoundDrawables(null, null, drawable, null);
            tvBegintime.setCompoundDrawables(null, null, drawable, null);
            tvEndtime.setCompoundDrawables(null, null, drawable, null);
            menuCollapsed = true;
            llContainchild.setVisibility(View.GONE);
            llContainchild.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dd_menu_out));
        }
    }

    /**
     * Touches direct children only; deeper descendants and the view itself keep their enabled
     * state.
     */
    private void setChildrenEnabled(View v, boolean enabled) {
        if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                View cv = ((ViewGroup) v).getChildAt(i);
                cv.setEnabled(enabled);
            }
        }
    }

    /**
     * @param index 需要显示的fragment index
     */
    private void showFragment(int index) {
        // Hiding all and showing one in a single transaction leaves exactly one fragment visible
        // after the commit.
        FragmentTransaction fTransaction = this.getSupportFragmentManager().beginTransaction();// begin
        for (int i = 0; i < fragmentList.size(); i++) {
            fTransaction.hide(fragmentList.get(i));
        }
        fTransaction.show(fragmentList.get(index));
        fTransaction.commit();
    }

    /**
     * 根据index高亮显示底部的tab,并启用其他的Tab
     *
     * @param index 需要高亮的tab下标
     */
    private void highlightTab(int index) {
        // The chosen tab's direct children are disabled and the other tabs' enabled; each tab view
        // itself stays enabled, so its click listener keeps working.
        for (int i = 0; i < mainBottomeSwitcherContainer.getChildCount(); i++) {
            View tab = mainBottomeSwitcherContainer.getChildAt(i);
            if (i == index) {
                setChildrenEnabled(tab, false);
            } else {
                setChildrenEnabled(tab, true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog when the activity stops; hideProgress checks for a dialog that was
        // never created.
        hideProgress();
    }

    public void showProgress() {
        // Non-cancelable, so the back key does not close it; hideProgress dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("请求数据,请稍后.......");
        progressDialog.show();
    }

    public void hideProgress() {
        loading = false;
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; index 0 and a null view only satisfy toggleMenu, whose
        // collapse branch uses neither for icons.
        if (!menuCollapsed) {   //如果下拉菜单展开就收起菜单，否则直接退出
            toggleMenu(0, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The tab's position in the container is both the highlight index and the fragmentList
        // index.
        int index = mainBottomeSwitcherContainer.indexOfChild(v);
        highlightTab(index);
        showFragment(index);
    }

}
