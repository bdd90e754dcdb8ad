/*
 * Lays out adapter items as a centred stack of cards, using at most CardConfig.DEFAULT_SHOW_ITEM
 * of the last positions. Each card behind the front one is pushed down and shrunk according to its
 * depth. The front card, which is the highest position and is added last so it draws on top, gets
 * a touch listener. That listener hands the swipe to the ItemTouchHelper given to the constructor.
 * The RecyclerView passed in must be the one this manager lays out, because the listener looks up
 * view holders through it.
 */
package com.peldatra.lianaishu.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView mRecyclerView;
    /**
     * On ACTION_DOWN this starts a swipe for the holder that owns the touched view. It returns
     * false so the event is not consumed and still reaches the view and the helper.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder viewHolder =  mRecyclerView.getChildViewHolder(v);
            if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN){
                mItemTouchHelper.startSwipe(viewHolder);
            }
            return false;
        }
    };

    public CardLayoutManager(RecyclerView recyclerView,ItemTouchHelper itemTouchHelper){
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int ItemCount = this.getItemCount();
        int bottomPosition;
        // With N items and a show count S, positions max(0, N-S) to N-1 are laid out. When there
        // are fewer than S items, every item from 0 is laid out.
        if (ItemCount - CardConfig.DEFAULT_SHOW_ITEM < 0) {
            bottomPosition = 0;
        } else {
            bottomPosition = ItemCount - CardConfig.DEFAULT_SHOW_ITEM;
        }

        // Adding views in ascending position order makes the last item the top of the stack.
        for (int i = bottomPosition; i < ItemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Zero extra used space means each card is measured against the full parent.
            measureChild(view,0,0);
            int viewWidth = getDecoratedMeasuredWidth(view);
            int viewHeight = getDecoratedMeasuredHeight(view);

            // Cards are centred on both axes. For example, a 1080 px wide parent and a 900 px card
            // give a left offset of 90.
            int leftOffset = (int) (((getWidth() - viewWidth)/2f));
            int topOffset = (int) (((getHeight() - viewHeight)/2f));


            layoutDecorated(view, leftOffset, topOffset, leftOffset + viewWidth, topOffset + viewHeight);
            // Level is the depth from the front: the last item is 0 and the one before it is 1.
            // Depth 2 is pulled back to 1, so the third card shares the second card's offset and
            // scale and sits hidden behind it. For example, with 5 items, position 2 has depth 2
            // and becomes 1. Each level moves a card 14 px down and reduces its scale by
            // DEFAULT_SCALE.
            int level = ItemCount - i - 1;
            if (level == 2) {
                level--;
            }
            view.setTranslationY(level * 14);
            float scale = 1 - level * CardConfig.DEFAULT_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Only the front card takes the touch listener that starts its swipe.
            if (level == 0) {
                view.setOnTouchListener(mOnTouchListener);
            }
        }

    }
}
