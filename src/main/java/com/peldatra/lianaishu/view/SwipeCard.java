package com.peldatra.lianaishu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.huxq17.swipecardsview.BaseCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Card stack of the recommend page. With retainLastCard(true) the last card of the data stays on
 * top: it springs back when dragged and slideCardOut ignores it.
 */
public class SwipeCard extends CardDeck {

    public enum SlideType { LEFT, RIGHT }

    public interface CardsSlideListener {
        void onTouch(boolean startTouch);

        void onCardMove(View card, SlideType slideType, float percent);

        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View card, int index);
    }

    private CardsSlideListener mListener;

    public SwipeCard(Context context) {
        super(context, null);
    }

    public SwipeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        mListener = listener;
    }

    public void retainLastCard(boolean retain) {
        mRetain = retain;
    }

    public void enableSwipe(boolean enable) {
        mSwipe = enable;
    }

    /** Flies the top card out; notify false skips onCardVanish (the choice was already sent). */
    public void slideCardOut(SlideType type, boolean notify) {
        slideOut(type == SlideType.LEFT, notify);
    }

    @Override
    void touched(boolean start) {
        if (mListener != null) mListener.onTouch(start);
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

/**
 * The stack mechanics shared by SwipeCard and SwipeCardView: up to getVisibleCardCount() cards
 * inflated from the adapter, the top card as the last child, the ones behind it smaller and lower.
 * Dragging the top card past a quarter of the width and releasing flies it out; a shorter drag
 * springs back; a tap without drag is an item click. Every end state is reached from an
 * animation's end listener.
 */
abstract class CardDeck extends FrameLayout {
    private static final float SCALE_STEP = 0.05f;
    private final List<View> mCards = new ArrayList<>(); // top card first
    private final int mSlop;
    private final float mOffset;
    private BaseCardAdapter mAdapter;
    private int mShowing;
    private ValueAnimator mAnim;
    private float mDownX, mDownY;
    private boolean mDragging, mLeft;
    boolean mRetain, mSwipe = true;

    CardDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOffset = 10 * getResources().getDisplayMetrics().density;
        setClipChildren(false);
    }

    void touched(boolean start) {
    }

    boolean canMove() {
        return true;
    }

    abstract void moved(View card, boolean left, float percent);

    abstract void vanished(int index, boolean left);

    abstract void shown(int index);

    abstract void clicked(View card, int index);

    public void setAdapter(BaseCardAdapter adapter) {
        mAdapter = adapter;
        build(0);
        if (top() != null) shown(0);
    }

    /** Rebinds the stack from index on (the adapter's data was replaced or extended). */
    public void notifyDatasetChanged(int index) {
        boolean changed = index != mShowing || top() == null;
        build(index);
        if (changed && top() != null) shown(index);
    }

    public int getShowingIndex() {
        return mShowing;
    }

    boolean animating() {
        return mAnim != null;
    }

    private View top() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private boolean retained() {
        return mRetain && mShowing >= count() - 1;
    }

    private void build(int index) {
        if (mAnim != null) mAnim.cancel();
        mShowing = index;
        int n = mAdapter == null ? 0 : Math.max(0, Math.min(mAdapter.getVisibleCardCount(), count() - index));
        while (mCards.size() < n) {
            mCards.add(LayoutInflater.from(getContext()).inflate(mAdapter.getCardLayoutId(), this, false));
        }
        removeAllViews();
        for (int i = n - 1; i >= 0; i--) {
            View card = mCards.get(i);
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setScaleX(1);
            card.setScaleY(1);
            card.setRotation(0);
            card.setAlpha(1);
            mAdapter.onBindData(index + i, card);
            addView(card);
        }
        stack(0);
    }

    /** Places the cards behind the top one; progress 1 moves each one step forward. */
    private void stack(float progress) {
        int n = getChildCount();
        for (int i = 0; i < n - 1; i++) {
            View card = getChildAt(i);
            float depth = n - 1 - i - progress;
            card.setScaleX(1 - SCALE_STEP * depth);
            card.setScaleY(1 - SCALE_STEP * depth);
            card.setTranslationY(mOffset * depth);
        }
    }

    private float limit() {
        return Math.max(1, getWidth() / 4f);
    }

    /** Moves the top card to (dx, dy), tilting it, and reports the drag (side kept at dx 0). */
    private void place(View card, float dx, float dy) {
        card.setTranslationX(dx);
        card.setTranslationY(dy);
        card.setRotation(15 * dx / Math.max(1, getWidth()));
        float percent = Math.min(1, Math.abs(dx) / limit());
        if (dx != 0) mLeft = dx < 0;
        stack(percent);
        moved(card, mLeft, percent);
    }

    private boolean startDrag(MotionEvent e) {
        if (!mDragging && top() != null && mAnim == null && mSwipe
                && Math.hypot(e.getX() - mDownX, e.getY() - mDownY) > mSlop && canMove()) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            touched(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mDragging = false;
            return false;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View top = top();
        if (top == null || mAnim != null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(e)) place(top, e.getX() - mDownX, e.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    touched(false);
                    float dx = e.getX() - mDownX;
                    if (Math.abs(dx) >= limit() && !retained()) fly(dx < 0, true);
                    else animate(top, 0, 0, null);
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    clicked(top, mShowing);
                }
                return true;
            default:
                return true;
        }
    }

    void slideOut(boolean left, boolean notify) {
        if (top() != null && mAnim == null && !mDragging && !retained()) fly(left, notify);
    }

    private void fly(boolean left, boolean notify) {
        View top = top();
        mLeft = left;
        float tx = (left ? -1.5f : 1.5f) * Math.max(getWidth(), top.getWidth());
        animate(top, tx, top.getTranslationY(), () -> {
            int index = mShowing;
            mCards.add(mCards.remove(0));
            if (notify) vanished(index, left);
            build(index + 1);
            shown(index + 1);
        });
    }

    /** Animates the top card to (tx, ty), reporting moves, then runs end unless cancelled. */
    private void animate(View card, float tx, float ty, Runnable end) {
        float x0 = card.getTranslationX(), y0 = card.getTranslationY();
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(250);
        anim.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            place(card, x0 + (tx - x0) * f, y0 + (ty - y0) * f);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                mAnim = null;
                if (!mCancelled && end != null) end.run();
            }
        });
        mAnim = anim;
        anim.start();
    }
}
