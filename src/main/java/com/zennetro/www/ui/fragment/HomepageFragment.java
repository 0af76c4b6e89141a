/*
 * Builds the home screen: a top carousel of three bundled drawables, loaded through Glide, above a
 * grid of category cells. A tap's grid position picks both the target activity and the name at
 * that index of categoryNames, which is passed as the "homeconstant" extra. FormAndLineActivity
 * serves positions 0, 1, 2 and 4; positions 3, 5 and 6 open their own screens, and 7 only shows a
 * toast. Carousel autoplay runs between onResume and onPause.
 */
package com.zennetro.www.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennetro.www.R;
import com.zennetro.www.ui.activity.EconmicActivity;
import com.zennetro.www.ui.activity.EstateActivity;
import com.zennetro.www.ui.activity.FormAndLineActivity;
import com.zennetro.www.ui.activity.PolicyActivity;
import com.zennetro.www.ui.adapter.HomeGridAdapter;
import com.zennetro.www.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;

public class HomepageFragment extends BaseFragment {

    private GridView homeGrid;
    /**
     * Drawable resource ids handed to the banner; displayImage receives each one as the path Glide
     * loads.
     */
    Integer[] bannerImages = new Integer[]{
            R.drawable.banner_a
            ,R.drawable.banner_b
            ,R.drawable.banner_c};
    // 顶部轮播
    private Banner banner;
    /**
     * Indexed by grid position in onItemClick, so the order here decides which name each tapped
     * cell sends.
     */
    private String[] categoryNames = new String[]{
            "新房","二手房","土地","小区","指数","经济指标","政策","其它"
    };

    /**
     * Configures and starts the carousel, then attaches the grid adapter and click listener.
     * banner and homeGrid must already be found, which onCreateView does just before calling this.
     */
    private void setupViews() {
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(Arrays.asList(bannerImages));
        banner.start();

        HomeGridAdapter gridAdapter = new HomeGridAdapter(getContext());
        homeGrid.setAdapter(gridAdapter);

        GridItemClickListener itemClickListener = new GridItemClickListener();
        homeGrid.setOnItemClickListener(itemClickListener);

    }

    /**
     * Position 3 sends no extra. Position 6 also sends "policy", and positions past 7 do nothing.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            switch (position){
                case 0:
                    Intent xinIntenst = new Intent(getContext(), FormAndLineActivity.class);
                    xinIntenst.putExtra("homeconstant",categoryNames[position]);
                    startActivity(xinIntenst);
                    break;
                case 1:
                    Intent secondIntenst = new Intent(getContext(), FormAndLineActivity.class);
                    secondIntenst.putExtra("homeconstant",categoryNames[position]);
                    startActivity(secondIntenst);
                    break;
                case 2:
                    Intent landIntenst = new Intent(getContext(), FormAndLineActivity.class);
                    landIntenst.putExtra("homeconstant",categoryNames[position]);
                    startActivity(landIntenst);
                    break;
                case 3:
                    Intent estateIntenst = new Intent(getContext(), EstateActivity.class);//小区点击跳转
                    startActivity(estateIntenst);
                    break;
                case 4:
                    Intent indexIntenst = new Intent(getContext(), FormAndLineActivity.class);
                    indexIntenst.putExtra("homeconstant",categoryNames[position]);
                    startActivity(indexIntenst);
                    break;
                case 5:
                    Intent economicIntenst = new Intent(getContext(), EconmicActivity.class);
                    economicIntenst.putExtra("homeconstant",categoryNames[position]);
                    startActivity(economicIntenst);
                    break;
                case 6:
                    Intent policyIntenst = new Intent(getContext(), PolicyActivity.class);
                    policyIntenst.putExtra("policy","政策");
                    policyIntenst.putExtra("homeconstant",categoryNames[position]);
                    startActivity(policyIntenst);
                    break;
                case 7:
                    ToastUtil.showToast(getContext(),"其它",Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_homepager, null);
        banner = (Banner) view.findViewById(R.id.banner);
        homeGrid = (GridView) view.findViewById(R.id.gv_homepager);

        setupViews();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        // The banner and the view are built in onCreateView, so autoplay assumes onResume() runs only
        // after that; otherwise banner is null here.
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAutoPlay in onResume, so the carousel does not advance while the
        // fragment is paused.
        banner.stopAutoPlay();
    }

    /**
     * Declared as an inner class so displayImage can reach the fragment's getActivity(). Each
     * carousel page gets a new plain ImageView from createImageView.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide is tied to getActivity() rather than the context passed in, so image loading follows
            // that object's lifecycle.
            Glide.with(getActivity()).load(path).into(imageView);
        }
    }
}
