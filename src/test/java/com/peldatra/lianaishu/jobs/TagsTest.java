/*
 * Checks that tags the backend holds for a user appear on that user's own profile. Tapping them
 * must open the tag editor with one page per tag type, each page listing that type's tags with
 * their images loaded. A profile without tags must hide the tag box. Expected counts and names are
 * read straight from the backend with the user's token, so the checks follow whatever tag data the
 * server holds.
 */
package com.peldatra.lianaishu.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.peldatra.lianaishu.activity.UserDataTagEditActivity;
import com.peldatra.lianaishu.entity.Basic.UserData;
import com.peldatra.lianaishu.utils.TokenUtils;
import com.xuexiang.xui.adapter.FragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class TagsTest extends MeScreens {

    @Test
    public void backendTagsShowOnTheProfileAndOpenTheTagTypesEachPageWithItsTags() {
        String other = signUp("13800000030", "小美", 2);
        tapView(openMe(start(signUp("13800000001", "小雨", 2))), R.id.to_user_info);
        UserDataInfoActivity own = open(UserDataInfoActivity.class);
        waitUntil(() -> own.findViewById(R.id.user_data_tag_box).getVisibility() == View.VISIBLE);
        // These three tags are expected for this account on the test backend.
        for (String name : new String[]{"跑步", "咖啡", "电影"}) {
            assertNotNull(name, withText(own.findViewById(R.id.user_data_tag_recycler_view), name));
        }
        click(own, R.id.user_data_tag_box);
        UserDataTagEditActivity tags = open(UserDataTagEditActivity.class);
        ViewPager pager = tags.findViewById(R.id.viewpager);
        View tabs = tags.findViewById(R.id.tab_layout);
        waitUntil(() -> pager.getAdapter() != null);
        JSONArray types = call(TokenUtils.getToken(), "Tag/getTagTypeList").getJSONArray("data");
        // One pager page per tag type returned by the API.
        assertEquals(types.size(), pager.getAdapter().getCount());
        for (int i = 0; i < types.size(); i++) {
            String type = types.getJSONObject(i).getString("name");
            // Tapping the tab named after type i must select page i, so the tab order matches the
            // API order.
            tap(tabs, type);
            settle();
            assertEquals(i, pager.getCurrentItem());
            JSONArray want = call(TokenUtils.getToken(), "Tag/getTagList", "tag_type_id",
                    types.getJSONObject(i).getIntValue("tag_type_id")).getJSONArray("data");
            // Reaches page i's fragment through the XUI FragmentAdapter and looks up the list in
            // its view.
            RecyclerView list = ((FragmentAdapter<?>) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
            // Waits until the count matches and the rows are laid out, so the first cell exists
            // before it is read.
            waitUntil(() -> list.getAdapter().getItemCount() == want.size() && list.getChildCount() > 0);
            View cell = list.getChildAt(0);
            assertNotNull(withText(cell, want.getJSONObject(0).getString("name")));
            // Images load asynchronously, so the test waits for the drawable.
            waitUntil(() -> ((ImageView) cell.findViewById(R.id.image)).getDrawable() != null);
        }

        // A number that the backend keeps no tags for: its profile shows no tag box.
        UserData unlisted = new UserData();
        // Only the id is set, so the activity must load the name and tags itself; the wait on the
        // name shows that loading has finished.
        unlisted.setUser_data_id(idOf(other));
        UserDataInfoActivity hers = Robolectric.buildActivity(UserDataInfoActivity.class,
                new Intent(app, UserDataInfoActivity.class).putExtra("user_data_info", unlisted)).setup().get();
        waitUntil(() -> "小美".contentEquals(hers.<TextView>findViewById(R.id.name).getText()));
        assertEquals(View.GONE, hers.findViewById(R.id.user_data_tag_box).getVisibility());
    }
}
