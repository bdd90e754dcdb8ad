/*
 * Robolectric tests of the card deck on the main screen. Each test signs up other users through
 * the server, signs in a viewer, waits for SwipeCard to hold the expected number of children and
 * dismisses the first-run guide overlay. Cards are then liked, passed, super-liked or
 * quick-matched, by dragging with drag or through buttons. The result is checked on the server
 * through likedBy and the UserData/getUserDataList listing. Two further tests drive the card demo
 * screen and a card fragment removed before any location arrives, and BeijingGeocoder lets one
 * test place the device in Beijing.
 */
package com.peldatra.lianaishu.jobs;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.AppTest;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ChatActivity;
import com.peldatra.lianaishu.activity.MainActivity;
import com.peldatra.lianaishu.activity.MateSuccessActivity;
import com.peldatra.lianaishu.activity.SplashActivity;
import com.peldatra.lianaishu.activity.TestActivity;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.entity.ChatInfo;
import com.peldatra.lianaishu.fragment.TestFragment;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.peldatra.lianaishu.view.SwipeCard;
import com.xuexiang.xui.widget.guidview.GuideCaseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendTest extends AppTest {

    /** A geocoder that places every fix in Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        /**
         * Replaces Geocoder.getFromLocation. Whatever the coordinates or maxResults, it returns
         * one address with province, city and district set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("东城区");
            return Collections.singletonList(address);
        }
    }

    /**
     * Treats the last child as the front card, the one that drags and buttons act on.
     */
    private static View top(SwipeCard deck) {
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Drags the top card by dx and lets go; midway runs with the finger two fifths of the way. */
    private static void drag(ViewGroup deck, float dx, Runnable midway) {
        // Starts at the deck's centre and moves in five equal steps to x + dx, one millisecond
        // apart, then lifts at t+9. After step 2 the finger is at two fifths of dx when midway
        // runs, so a check sees the deck mid-drag. For example, with dx = 500 the finger is 200
        // pixels right at that point.
        float x = deck.getWidth() / 2f, y = deck.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
            if (i == 2) midway.run();
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** The nicknames of the users who liked the token's user, as the likes tab lists them. */
    private String likedBy(String token) {
        // Reads the server's list of users who liked this token's user. Each entry becomes
        // nickname followed by like_type, and all entries are joined. So "" means nobody, and
        // "小雨1" is one like of type 1 from 小雨.
        return call(token, "UserData/getUserDataBeLikelist").getJSONObject("data").getJSONArray("data").toJavaList(JSONObject.class)
                .stream().map(o -> o.getJSONObject("user_data_info").getString("nickname") + o.getIntValue("like_type"))
                .reduce("", String::concat);
    }

    /**
     * Waits until the deck holds exactly the given number of child cards, then returns it.
     */
    private SwipeCard deck(MainActivity main, int cards) {
        SwipeCard deck = main.findViewById(R.id.swipCardsView);
        waitUntil(() -> deck.getChildCount() == cards);
        return deck;
    }

    /**
     * The guide is expected as the last child of the decor view; the assertion fails otherwise.
     * Clicking it dismisses it before settle() lets the removal finish.
     */
    private void closeGuide(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide instanceof GuideCaseView);
        guide.performClick();
        settle();
    }

    @Test
    public void cardsShowOtherUsersAndDragsLikeOrPass() {
        // Three users sign up with numbers ending 11, 12 and 13, pass ID verification and set
        // about_me. The map is keyed by nickname so that a card's name leads back to its token.
        Map<String, String> users = new HashMap<>();
        for (String name : new String[]{"阿杰", "大伟", "小林"}) {
            String token = signUp("138000000" + (11 + users.size()), name, 1);
            call(token, "UserData/idcardAuth", "name", "张伟", "idcard", "110101199003071234");
            call(token, "UserData/editUserData", "about_me", "喜欢爬山");
            users.put(name, token);
        }
        // The viewer signs up with gender 2 while the others used 1, and the deck shows all three.
        MainActivity main = startSignedIn("13800000010", "小雨", 2);
        SwipeCard deck = deck(main, 3);
        closeGuide(main);
        View card = top(deck);
        String liked = text(card, R.id.name);
        // The front card shows tag 上海, the about_me text and the verified mark. It also shows an
        // avatar that loads into a bitmap, and a first tag chip 新人.
        assertEquals("上海", text(card, R.id.tag));
        assertEquals("喜欢爬山", text(card, R.id.about_me));
        assertTrue(card.findViewById(R.id.auth).isShown());
        ImageView photo = card.findViewById(R.id.avatar);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals("新人", text(((RecyclerView) card.findViewById(R.id.tag_recycler_view)).getChildAt(0), R.id.text));

        // While a right drag is under way the like button's background is a ColorDrawable, and it
        // changes back after release. The liked user then has one type-1 like from the viewer.
        View like = main.findViewById(R.id.join_like_btn), pass = main.findViewById(R.id.join_no_interest_btn);
        drag(deck, deck.getWidth() / 2f, () -> assertTrue(like.getBackground() instanceof ColorDrawable));
        settle();
        assertFalse(like.getBackground() instanceof ColorDrawable);
        assertEquals("小雨1", likedBy(users.get(liked)));

        // A left drag passes: no like is recorded. Neither the liked nor the passed user appears
        // again in the viewer's list.
        String passed = text(top(deck), R.id.name);
        drag(deck, -deck.getWidth() / 2f, () -> assertTrue(pass.getBackground() instanceof ColorDrawable));
        settle();
        assertEquals("", likedBy(users.get(passed)));
        String deckNow = call(TokenUtils.getToken(), "UserData/getUserDataList").getJSONObject("data").toJSONString();
        assertFalse(deckNow.contains(passed) || deckNow.contains(liked));
    }

    @Test
    public void buttonsMatchSuperLikeAndQuickMatch() {
        // The sign-up order sets the deck order that the inline comment relies on, newest first.
        signUp("13800000014", "阿明", 1);
        String fan = signUp("13800000011", "阿杰", 1);
        String other = signUp("13800000012", "大伟", 1);
        String third = signUp("13800000013", "小林", 1);
        MainActivity main = startSignedIn("13800000010", "小雨", 2);
        // The viewer's own id comes from the signed-in User singleton, so 阿杰 can like the viewer
        // before any card is acted on.
        int me = com.peldatra.lianaishu.my.User.getInstance().getUserDataInfo().getUser_data_id();
        call(fan, "UserData/joinLikelist", "user_data_id", me);
        SwipeCard deck = deck(main, 3);
        closeGuide(main);
        // The newest users come first: 小林, 大伟, then 阿杰, who has liked me.
        click(main, R.id.super_like_btn);
        // The super like records type 2 on 小林 and brings 大伟 to the front. Quick match on 大伟 then
        // opens the match screen with the quick-match title, and closing it brings 阿杰 to the
        // front.
        assertEquals("小雨2", likedBy(third));
        assertEquals("大伟", text(top(deck), R.id.name));
        click(main, R.id.quick_match_btn);
        MateSuccessActivity mate = follow(MateSuccessActivity.class);
        assertEquals("快速匹配成功", ((TextView) mate.findViewById(R.id.mate_title)).getText().toString());
        click(mate, R.id.mate_close_btn);
        // Liking 阿杰, who liked the viewer first, opens the mutual-like screen naming him. Its chat
        // button starts a chat whose chat_info carries 阿杰's IM account as the server reports it.
        assertEquals("阿杰", text(top(deck), R.id.name));
        click(main, R.id.join_like_btn);
        mate = follow(MateSuccessActivity.class);
        assertEquals("你们互相喜欢了", ((TextView) mate.findViewById(R.id.mate_title)).getText().toString());
        assertEquals("阿杰", ((TextView) mate.findViewById(R.id.mate_nickname)).getText().toString());
        click(mate, R.id.mate_chat_btn);
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals(call(fan, "UserData/getSelfUserDataInfo").getJSONObject("data").getString("im_account"),
                ((ChatInfo) chat.getIntent().getSerializableExtra("chat_info")).getUser_data_info().getIm_account());
        // Both matches are mutual now, so neither shows under "liked me".
        assertEquals("", likedBy(fan) + likedBy(other));
    }

    @Test
    public void profileInCardModeClosesOnAChoiceAndSlidesTheCard() {
        // The users sign up in reverse, so 阿杰, the newest, is the front card.
        signUp("13800000013", "小林", 1);
        signUp("13800000012", "大伟", 1);
        String first = signUp("13800000011", "阿杰", 1);
        MainActivity main = startSignedIn("13800000010", "小雨", 2);
        SwipeCard deck = deck(main, 3);
        closeGuide(main);
        // The front card's profile is opened twice. The first time the choice is pass, the second
        // time quick match. Each choice finishes the profile, and quick match also opens the match
        // screen. Each returned result moves the deck's showing index, first to 1, then to 2.
        int[] buttons = {R.id.join_no_interest_btn, R.id.quick_match_btn};
        for (int i = 0; i < 2; i++) {
            top(deck).findViewById(R.id.to_user_data_info_btn).performClick();
            UserDataInfoActivity info = follow(UserDataInfoActivity.class);
            assertTrue(info.findViewById(R.id.circular_btn_box).isShown());
            click(info, buttons[i]);
            assertTrue(info.isFinishing());
            if (i == 1) follow(MateSuccessActivity.class);
            // The profile's result is delivered to main explicitly through its shadow, using the
            // profile's own intent as the request.
            shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
            settle();
            assertEquals(i + 1, deck.getShowingIndex());
        }
        // After two choices the third card, 小林, is on top.
        assertEquals("小林", text(top(deck), R.id.name));
        // The pass reached the server once, as a pass: 阿杰 has no like and is off the deck.
        assertEquals("", likedBy(first));
        assertFalse(call(TokenUtils.getToken(), "UserData/getUserDataList").toJSONString().contains("阿杰"));
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void lowDeckLoadsMoreWithTheFixAndTheGuideShowsOnce() {
        // There is one Beijing user and twelve newer Shanghai users. Location permission and a
        // last known GPS location at 39.9, 116.4 are set before sign-in, and BeijingGeocoder turns
        // that location into Beijing.
        call(signUp("13800000040", "北京人", 1), "UserData/editUserData", "live_city", "北京");
        for (int i = 0; i < 12; i++) signUp("138000000" + (20 + i), "上海" + i, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = startSignedIn("13800000010", "小雨", 2);
        SwipeCard deck = deck(main, 3);
        closeGuide(main);
        // Placed in Beijing, the Beijing user comes before the newer Shanghai ones.
        assertEquals("北京人", text(top(deck), R.id.name));
        // Likes the front card until a name repeats. Set.add returns false on the first name
        // already seen, which also happens if the same card stays on top.
        Set<String> seen = new HashSet<>();
        while (seen.add(text(top(deck), R.id.name))) click(main, R.id.join_like_btn);
        // Ten came first, the other three when the deck ran low, none twice.
        assertEquals(13, seen.size());
        // Thirteen likes were made. The thirteenth card stays on top after its like, at zero-based
        // index 12, which ends the loop.
        assertEquals(12, deck.getShowingIndex());

        // A fresh launch through the splash screen reaches MainActivity again. Its deck holds one
        // child, and no guide overlay is the last decor child this time.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity again = follow(MainActivity.class);
        deck(again, 1);
        ViewGroup decor = (ViewGroup) again.getWindow().getDecorView();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof GuideCaseView);
    }

    @Test
    public void cardDemoShowsItsStackAndSwipesTheFrontCard() {
        // The demo screen's RecyclerView lays out three children with non-zero size. A drag of a
        // full width on it is followed by the adapter reporting four items.
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView stack = demo.findViewById(R.id.recyclerView);
        assertEquals(3, stack.getChildCount());
        assertTrue(stack.getChildAt(2).getHeight() > 0);
        assertTrue(stack.getChildAt(2).getWidth() > 0);
        drag(stack, stack.getWidth(), () -> { });
        settle();
        assertEquals(4, stack.getAdapter().getItemCount());
    }

    @Test
    public void cardPageLeftBeforeAFixDoesNothingLater() {
        // A fix is asked for and none comes; with frames kept to the clock, settle() lets one second pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing the choreographer keeps frames tied to the clock. The User singleton gets an
        // empty UserData instead of a signed-in profile.
        ShadowChoreographer.setPaused(true);
        com.peldatra.lianaishu.my.User.getInstance().setUserDataInfo(new UserData());
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestFragment cards = new TestFragment();
        // The card fragment is added and removed after one settle, before any location arrives.
        // Twelve more settles let time pass with no assertion, so the test passes when nothing
        // throws.
        demo.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        settle();
        demo.getSupportFragmentManager().beginTransaction().remove(cards).commitNow();
        for (int i = 0; i < 12; i++) settle();
    }
}
