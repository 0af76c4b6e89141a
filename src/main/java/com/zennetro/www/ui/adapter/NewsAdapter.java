/*
 * Shows news items in a RecyclerView with two layouts: position 0 uses a header layout with a
 * title and a large image, and every later position uses a body layout with a title, a description
 * and an image. getItemViewType, onCreateViewHolder and onBindViewHolder all split on position 0,
 * so the holder casts in onBindViewHolder match. Images load through Glide with shared options,
 * and the error image depends on whether the context is a PolicyActivity. Each row's position is
 * stored as its tag so the shared onClick can report it.
 */
package com.zennetro.www.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennetro.www.R;
import com.zennetro.www.model.bean.NewsInfo;
import com.zennetro.www.ui.activity.PolicyActivity;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<NewsInfo> news;//新闻列表
    private Context context;//上下文参数

    public NewsAdapter(Context context, List<NewsInfo> news) {
        this.news = news;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    private OnItemClickListener listener = null;//监听器

    //暴露接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //新消息加载数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //设置默认显示的图片，根据热门政策还是热门资讯展示不同的默认图片
        int consultDefaultImage = (context instanceof PolicyActivity) ? R.drawable.polcy
                : R.drawable.consult;
        // Crops to fill the view and shows the consult image while loading; on failure it shows
        // the image chosen above, and it requests high load priority.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.consult).error(consultDefaultImage).priority(Priority.HIGH);
        // The same image URL field feeds both layouts.
        String imageUrl = news.get(position).getImg();
        //如果是头item，则加载显示icon的部分
        if (position == 0) {
            ((HeaderViewHolder) holder).titleView.setText(news.get(position).getTitle());//头部view上面的文字
            Glide.with(context).load(imageUrl).apply(options).into(((HeaderViewHolder) holder).imageView);//加载图片
        }
        //否则加载没有icon的部分
        else {
            ((BodyViewHolder) holder).titleView.setText(news.get(position).getTitle());
            ((BodyViewHolder) holder).descriptionView.setText(news.get(position).getDescription());
            Glide.with(context).load(imageUrl).apply(options).into(((BodyViewHolder) holder).imageView);//加载图片方法：url,后面的配置，加载的控件
        }
        // The tag is rewritten on every bind, so clicks report the current position.
        holder.itemView.setTag(position);
    }

    public void setOnItemClickListener(NewsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0. onBindViewHolder casts by position rather than by type, so
        // the two must stay in step.
        return 0 == position ? 0 : 1;//0则是头添加，不是头部则是正文添加
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        //如果是头部加载头部咨询
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_news_header, null);
            holder = new HeaderViewHolder(view);
            // Header and body rows share this adapter as their click listener.
            view.setOnClickListener(this);
        }
        //不是头部就是加载没有头部的内容
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_news_body, null);
            holder = new BodyViewHolder(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The cast depends on the Integer tag set in onBindViewHolder.
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    //没有头部内容的viewholder
    class BodyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;//文章的题目
        public TextView descriptionView;//题目下面的简述，一些摘要
        public ImageView imageView;//正文的图片

        public BodyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_item_body_title);
            descriptionView = (TextView) view.findViewById(R.id.tv_item_body_description);
            imageView = (ImageView) view.findViewById(R.id.iv_item_body_image);
        }
    }

    //头部的viewholder
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_item_describe);
            imageView = (ImageView) view.findViewById(R.id.iv_item_top);
        }
    }
}
