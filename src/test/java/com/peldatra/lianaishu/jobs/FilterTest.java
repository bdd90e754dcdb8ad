/*
 * Opens the filter screen from the swipe deck twice, leaving once by confirm and once by reset,
 * and checks what each returns. A second user is signed up before the signed-in user starts. In
 * each round a drag raises the slider's lower age above 18 while the upper stays 40. Confirm
 * returns that new minimum and reset returns 0; the result is then handed back to the main screen,
 * which keeps showing the deck.
 */
package com.peldatra.lianaishu.jobs;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.UserDataScreenActivity;
import com.peldatra.lianaishu.entity.Basic.UserDataScreen;
import com.xuexiang.xui.widget.picker.XRangeSlider;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilterTest extends AppTest {

    @Test
    public void filterOpensFromTheDeckShowsTheRangeAndReturns() {
        signUp("13800000011", "阿杰", 1);
        MainActivity main = startSignedIn("13800000010", "小雨", 2);
        waitUntil(() -> main.findViewById(R.id.swipCardsView).isShown());
        for (int button : new int[]{R.id.confirmBtn, R.id.resetBtn}) {
            click(main, R.id.screen);
            UserDataScreenActivity screen = follow(UserDataScreenActivity.class);
            XRangeSlider slider = screen.findViewById(R.id.xrs_bubble);
            assertEquals(18, slider.getSelectedMin());
            assertEquals(40, slider.getSelectedMax());
            // The finger takes the lower thumb to the slider's middle.
            float x = slider.getWidth() / 2f, y = slider.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // The drag starts at the slider's left edge, where the lower thumb is caught, and the
            // up is sent at the same middle point as the last move.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
            assertEquals(40, slider.getSelectedMax());
            // The slider toasts its minimum and maximum joined by five spaces, e.g. a minimum of
            // 29 gives "29     40".
            assertEquals(slider.getSelectedMin() + "     40", lastToast());
            assertTrue(slider.getSelectedMin() > 18);
            click(screen, button);
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            UserDataScreen chosen = (UserDataScreen) shadowOf(screen).getResultIntent().getSerializableExtra("user_data_screen");
            // Reset sends back an age minimum of 0 instead of the slider's value.
            assertEquals(button == R.id.confirmBtn ? slider.getSelectedMin() : 0, chosen.age.min);
            // The result is delivered to the main screen by hand as the answer to the filter
            // screen's start intent.
            shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            settle();
            assertTrue(main.findViewById(R.id.swipCardsView).isShown());
        }
    }
}
