// Stand-in for flowlayout (com.zhy.view.flowlayout.TagAdapter): makes the tag views of a
// TagFlowLayout from a list and holds the positions to show as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preChecked = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Shows these positions as selected (null: none); the layout is rebuilt. */
    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        if (set != null) {
            preChecked.addAll(set);
        }
        if (layout != null) {
            layout.onChanged();
        }
    }

    int getCount() {
        return datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
