/*
 * Lists news or policy items in a pull-to-refresh list. onCreateView builds the list with an empty
 * adapter and asks ConsultApi for "policy" when the host's intent carries the 政策 extra, otherwise
 * for "info". setNews parses a JSON array into NewsInfo items, swaps in a new adapter and marks
 * the data as loaded. After that, a pull shows a no-new-data toast after 1.5 seconds instead of
 * querying again, and tapping an item opens NewsActivity with its date, title and issuing
 * authority.
 */
package com.zennetro.www.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.api.ConsultApi;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.model.bean.NewsInfo;
import com.zennetro.www.ui.activity.NewsActivity;
import com.zennetro.www.ui.activity.PolicyActivity;
import com.zennetro.www.ui.adapter.NewsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ConsultFragment extends BaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyText;
    /**
     * Set to true only by setNews; it decides whether a pull queries again.
     */
    private boolean dataLoaded = false;
    private RecyclerView newsList;

    private ArrayList<NewsInfo> newsItems;
    private ConsultApi newsPresenter;
    private NewsAdapter newsAdapter;

    private void setupList() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        newsList.setLayoutManager(lm);
        newsItems = new ArrayList<>();
        newsAdapter = new NewsAdapter(getActivity(), newsItems);
        newsList.setAdapter(newsAdapter);
    }


    public void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Until setNews has run, a pull calls loadNews again; after that it waits 1500 ms,
                // then shows the toast and stops the spinner.
                refreshLayout.setRefreshing(true);
                if (dataLoaded) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getActivity(), "无最新数据");
                            refreshLayout.setRefreshing(false);
                        }
                    }, 1500);

                } else {
                    loadNews();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_consult, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipRefresh);
        // The spinner starts at creation and is stopped by setNews.
        refreshLayout.setRefreshing(true);
        setupRefresh();
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.recyclerviewColor, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        newsList = (RecyclerView) view.findViewById(R.id.rv_news);
        emptyText = (TextView) view.findViewById(R.id.tv_notcontant);
        setupList();
        // Created before loadNews, which calls it directly below.
        newsPresenter = new ConsultApi(this);
        loadNews();
        return view;
    }

    public void loadNews() {
        // Reads the "policy" extra from the hosting activity's intent, so the category follows how
        // that activity was started.
        String policy = getActivity().getIntent().getStringExtra("policy");
        if ("政策".equals(policy)) {
            newsPresenter.queryConsult("policy");
        } else {
            newsPresenter.queryConsult("info");
        }
        emptyText.setVisibility(View.GONE);
    }

    public void setNews(String jsonString) {
        // Replaces the list reference rather than filling the old list, so a new adapter has to be
        // built for it.
        newsItems = new Gson().fromJson(jsonString, new TypeToken<ArrayList<NewsInfo>>() {
        }.getType());
        newsAdapter = new NewsAdapter(getActivity(), newsItems);
        newsList.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at tap time, so it uses the most recently loaded list.
                NewsInfo news = newsItems.get(position);
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra("newsdats", news.getDate());
                intent.putExtra("newstitle", news.getTitle());
                intent.putExtra("newsauthor", news.getIssuing_authority());
                // Only a PolicyActivity host adds the "policy" extra for the detail screen.
                if (getActivity() instanceof PolicyActivity) {
                    intent.putExtra("policy", "政策详情");
                }
                startActivity(intent);
            }
        });

        dataLoaded = true;
        // Stops the spinner, whether it was started at creation or by a pull.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
