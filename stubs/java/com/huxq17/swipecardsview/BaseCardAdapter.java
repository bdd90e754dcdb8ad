// Stand-in for SwipeCardsView's BaseCardAdapter: what a card deck asks of its adapter.
package com.huxq17.swipecardsview;

import android.view.View;

public abstract class BaseCardAdapter<T> {
    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    /** How many cards the deck shows stacked at once. */
    public int getVisibleCardCount() {
        return 3;
    }
}
