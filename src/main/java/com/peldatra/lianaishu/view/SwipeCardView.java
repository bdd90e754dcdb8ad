package com.peldatra.lianaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Card stack of the test page (the mechanics are in CardDeck, SwipeCard.java). A drag starts only
 * when the listener's oncanMoveCard() agrees.
 */
public class SwipeCardView extends CardDeck {

    public enum SlideType { LEFT, RIGHT }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onCardMove(View card, SlideType type, float percent);

        void onItemClick(View card, int index);

        boolean oncanMoveCard();
    }

    private CardsSlideListener mListener;

    public SwipeCardView(Context context) {
        super(context, null);
    }

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        mListener = listener;
    }

    /** Flies the top card out; notify false skips onCardVanish (the choice was already sent). */
    public void slideCardOut(SlideType type, boolean notify) {
        slideOut(type == SlideType.LEFT, notify);
    }

    /** True while a card flies out or springs back. */
    public boolean getScrolling() {
        return animating();
    }

    @Override
    boolean canMove() {
        return mListener == null || mListener.oncanMoveCard();
    }

    @Override
    void moved(View card, boolean left, float percent) {
        if (mListener != null) mListener.onCardMove(card, left ? SlideType.LEFT : SlideType.RIGHT, percent);
    }

    @Override
    void vanished(int index, boolean left) {
        if (mListener != null) mListener.onCardVanish(index, left ? SlideType.LEFT : SlideType.RIGHT);
    }

    @Override
    void shown(int index) {
        if (mListener != null) mListener.onShow(index);
    }

    @Override
    void clicked(View card, int index) {
        if (mListener != null) mListener.onItemClick(card, index);
    }
}
