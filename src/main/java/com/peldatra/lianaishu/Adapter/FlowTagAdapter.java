/*
 * Supplies string tags to an XUI flow layout, showing each in the tagText view of its row. The
 * constructor's type chooses whether rows use the select-style or the default layout.
 */
package com.peldatra.lianaishu.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagAdapter extends BaseTagAdapter<String, TextView> {

    public static final int SELECT = 1;
    public static final int DEFAULT = 2;
    /**
     * The single-argument constructor leaves this at DEFAULT.
     */
    int tagType = DEFAULT;


    public FlowTagAdapter(Context context) {
        super(context);
    }

    public FlowTagAdapter(Context context,int type) {
        super(context);
        tagType = type;
    }

    @Override
    protected TextView newViewHolder(View view) {
        return view.findViewById(R.id.tagText);
    }

    @Override
    protected int getLayoutId() { 
        // Any type other than SELECT, including values besides 1 and 2, falls back to the default
        // layout.
        return tagType == SELECT ? R.layout.item_flow_tag_select : R.layout.item_flow_tag_default;
    }

    @Override
    protected void convert(TextView holder, String item, int position) {
        holder.setText(item);
    }
}
