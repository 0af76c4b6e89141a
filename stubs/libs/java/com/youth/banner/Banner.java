// Stand-in for banner (com.youth.banner.Banner): shows its images one at a time, each in an image
// view made and filled by the ImageLoader, moves to the next on a timer while auto-play runs, and
// draws one indicator dot per image (gravity 5 left, 6 centre, 7 right).
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int DELAY_TIME = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int indicatorGravity = 6;
    private int current;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                show((current + 1) % imageViews.size());
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    /**
     * Only the XML constructor exists here, while the library's Banner can also be built with new
     * Banner(context).
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type;
        invalidate();
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner start() {
        removeAllViews();
        imageViews.clear();
        for (Object path : images) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), path, imageView);
            imageViews.add(imageView);
        }
        show(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, DELAY_TIME);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /**
     * Images change by switching visibility, with no sliding and no swiping, unlike the library,
     * which pages through them in a ViewPager.
     */
    private void show(int position) {
        current = position;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = imageViews.size();
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density, step = 12 * density, margin = 10 * density;
        float width = (count - 1) * step;
        float x = indicatorGravity == 5 ? margin + radius
                : indicatorGravity == 7 ? getWidth() - margin - radius - width
                : (getWidth() - width) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xffffffff : 0x88ffffff);
            canvas.drawCircle(x + i * step, getHeight() - margin - radius, radius, paint);
        }
    }
}
