/*
 * Shows five drawable images as a stack of swipeable cards. initViews sets up an adapter that
 * reads list, a card touch callback given the same list instance, and a card layout manager driven
 * by an ItemTouchHelper. initData fills list with the drawable ids. The activity adds no handling
 * of its own to swipe events.
 */
package com.peldatra.lianaishu.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.fragment.CardItemTouchHelperCallback;
import com.peldatra.lianaishu.fragment.CardLayoutManager;
import com.peldatra.lianaishu.fragment.OnSwipeListener;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {
    private static final String TAG = TestActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyAdapter mAdapter;
    /**
     * Drawable resource ids for the cards. The adapter and the touch callback share this instance,
     * so both see the same cards.
     */
    private ArrayList<Integer> list = new ArrayList<>();

    @Override
    protected void initViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);

        // The callback gets the adapter as set on the RecyclerView, plus the same list the adapter
        // reads.
        CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback(recyclerView.getAdapter(), list);
        cardCallback.setOnSwipedListener(new OnSwipeListener<Integer>() {

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Integer o, int direction ) {
            }

            @Override
            public void onSwipedClear() {
            }

        });
        // The layout manager is built with the touch helper, and the helper is attached only after
        // the layout manager has been set.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(recyclerView, touchHelper);
        recyclerView.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        // Ids are added in display order, so position 0 shows default_page_1 and position 4 shows
        // default_page_5.
        list.add(R.drawable.default_page_1);
        list.add(R.drawable.default_page_2);
        list.add(R.drawable.default_page_3);
        list.add(R.drawable.default_page_4);
        list.add(R.drawable.default_page_5);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }



    /**
     * Raw adapter whose item count is list.size(). Each bound holder shows list.get(position) as
     * its image resource.
     */
    private class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
            MyViewHolder holder = new MyViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Log.e("MyAdapter", "onBindViewHolder" + position);
            ((MyViewHolder)holder).avatarImageView.setImageResource(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Only avatarImageView is looked up from item_test, and the other two view fields are
         * never assigned.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarImageView;
            View topView;
            View bottomView;

            MyViewHolder(View itemView) {
                super(itemView);
                avatarImageView = itemView.findViewById(R.id.iv_avatar);
            }
        }
    }
}
