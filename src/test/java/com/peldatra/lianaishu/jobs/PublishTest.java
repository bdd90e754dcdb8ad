/*
 * Robolectric test of posting a dynamic with text and pictures. Another user first posts through
 * the server, and three small PNGs are written to the app's external Pictures directory. The
 * signed-in viewer then goes from the profile tab to the release screen, picks pictures and
 * publishes. The helpers pull, cell and tab drive touches, grid cells and the bottom tab bar,
 * calling settle() where layout has to catch up. The test checks that text is demanded before
 * pictures, the picker round trip, preview and delete on the image grid, and that a pull on the
 * feed shows the new post on top.
 */
package com.peldatra.lianaishu.jobs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.ReleaseDynamicActivity;
import com.peldatra.lianaishu.activity.UserDataDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the Bitmap calls below run on real native graphics instead of
 * Robolectric's legacy shadows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppTest {

    /** A finger pulling the view down. */
    static void pull(View layout) {
        // Every event shares one timestamp t. The finger goes down at y=20 and moves in 20-pixel
        // steps from 40 to 600, which is 29 moves. It lifts at 600, so the drag is 580 pixels
        // downwards.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * settle() runs first so the RecyclerView has bound its holders.
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, and this
     * method would then throw.
     */
    private View cell(RecyclerView grid, int position) {
        settle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the tab bar's child at index. As used here, 1 is the feed and 4 is the profile tab.
     */
    private void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(index).performClick();
        settle();
    }

    @Test
    public void publishesTextAndPicturesOnlyWithBothAndTheFeedShowsItAfterAPull() throws Exception {
        // A second user posts one dynamic with a single image served by the test server on
        // loopback, so the feed starts with exactly one item.
        String other = signUp("13800000011", "小美", 2);
        JSONArray images = new JSONArray();
        images.add("http://127.0.0.1:" + server.getPort() + "/static/avatar/1.png");
        call(other, "Dynamic/publish", "text", "她的动态", "images", images);
        // Three 40x30 PNGs are written for the picker to list. Their red channel is 0, 80 and 160,
        // so each file differs.
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(80 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The viewer signs in and opens the feed, which must show the other user's single post
        // before the test goes on.
        MainActivity main = startSignedIn("13800000010", "阿杰", 1);
        tab(main, 1);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitUntil(() -> feed.getAdapter().getItemCount() == 1);

        // After the profile tab opens, the empty while loop drains every queued started-activity
        // intent. This way the later preview check reads the preview intent and not an older one.
        tab(main, 4);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Starts from the view showing "我的动态" and climbs parents until one has a click listener,
        // because the text view itself is not the clickable row.
        View item = SquareTest.shown(main.getWindow().getDecorView(), "我的动态");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        UserDataDynamicActivity mine = follow(UserDataDynamicActivity.class);
        mine.findViewById(R.id.button).performClick();
        ReleaseDynamicActivity release = follow(ReleaseDynamicActivity.class);
        // Submitting with no text toasts a content prompt. With text but no pictures it toasts a
        // picture prompt, so text is checked first.
        release.findViewById(R.id.rightBtn).performClick();
        assertEquals("请输入动态内容", lastToast());
        ((EditText) ((ViewGroup) release.findViewById(R.id.inputText)).getChildAt(0)).setText("今天天气很好");
        release.findViewById(R.id.rightBtn).performClick();
        assertEquals("请上传图片", lastToast());

        // Cell 0 is the add cell. Its iv_select_pic asks for a result, and that request intent is
        // used to build the picker activity directly.
        RecyclerView grid = release.findViewById(R.id.recycler_view);
        cell(grid, 0).findViewById(R.id.iv_select_pic).performClick();
        Intent request = shadowOf(release).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        // The picker's file grid is the second child of its root content view. Clicking cells 0 to
        // 2 selects all three files, so the done button reads 3 of 9.
        RecyclerView files = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 3; i++) cell(files, i).performClick();
        SquareTest.shown(picker.getWindow().getDecorView(), "完成(3/9)").performClick();
        // Handing the picker's result back fills the grid with three pictures plus the add cell,
        // hence 4 items.
        shadowOf(release).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(4, grid.getAdapter().getItemCount());
        // A picture cell opens the external preview. Deleting cell 2 leaves two pictures and the
        // add cell, which makes 3.
        cell(grid, 1).performClick();
        assertEquals(PictureExternalPreviewActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        cell(grid, 2).findViewById(R.id.ll_delete).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());

        // Publishing finishes the release screen with a success toast. After the intermediate
        // screen closes, the feed is pulled and must reach two items, with the new post first
        // showing its text and its two remaining pictures.
        release.findViewById(R.id.rightBtn).performClick();
        waitUntil(release::isFinishing);
        assertEquals("发布成功", lastToast());
        mine.finish();
        tab(main, 1);
        pull(main.findViewById(R.id.refreshLayout));
        waitUntil(() -> feed.getAdapter().getItemCount() == 2);
        View first = cell(feed, 0);
        assertEquals("今天天气很好", ((TextView) first.findViewById(R.id.text)).getText().toString());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.images)).getChildCount());
    }
}
