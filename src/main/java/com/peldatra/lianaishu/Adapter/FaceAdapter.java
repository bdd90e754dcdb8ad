/*
 * Shows each string of the array given to the constructor as the text of one item_face row in a
 * RecyclerView.
 */
package com.peldatra.lianaishu.Adapter;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class FaceAdapter extends BaseRecyclerAdapter<String> {
    public FaceAdapter(String[] t) {
        super(t);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_face;
    }

    @Override
    protected void bindData(RecyclerViewHolder mHolder, int position, String item) {
        mHolder.text(R.id.face,item);
    }
}
