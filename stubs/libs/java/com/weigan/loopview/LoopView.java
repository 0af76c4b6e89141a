// Stand-in for loopview (com.weigan.loopview.LoopView): a wheel picker that draws the selected item
// in the middle with its neighbours above and below; a vertical drag moves the selection.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> items = new ArrayList<>();
    private int selected;
    private float downY;
    private float dragOffset;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = textSize * 2;
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        if (initPosition < 0) {
            selected = 0;
        } else if (items.size() > initPosition) {
            selected = initPosition;
        }
        invalidate();
    }

    /** The index of the selected item. */
    public int getSelectedItem() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        // The scroll stops at the first and last items, unlike the library, which by default wraps
        // the list round in a loop.
        float scroll = Math.max(0, Math.min(selected * itemHeight + dragOffset, (items.size() - 1) * itemHeight));
        paint.setColor(0xffd5d5d5);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = center + i * itemHeight - scroll;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(Math.abs(y - center) < itemHeight / 2 ? 0xff313131 : 0xffafafaf);
            canvas.drawText(items.get(i), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = downY - event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                dragOffset = downY - event.getY();
                // falls through: the selection settles on the nearest item
            case MotionEvent.ACTION_CANCEL:
                // A release snaps straight to the nearest item, unlike the library, which flings
                // on with the gesture's speed before settling.
                int target = Math.round((selected * itemHeight + dragOffset) / itemHeight);
                selected = Math.max(0, Math.min(target, items.size() - 1));
                dragOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
