/*
 * Renders one feed post as a card with the author's avatar, name, verification icon, gender and
 * age badge, tag, text, an image grid, a comment count and a praise count. The constructors
 * inflate the layout, look up the children, install the grid adapter and then attach the click
 * listeners, in that order. setDynamicInfo stores the post and fills the children from it, and
 * every listener reads that stored post, so it must be called before the card is clicked. A praise
 * tap posts to the server and, on success, edits the stored post and calls setDynamicInfo again to
 * redraw. The more button offers deletion for the viewer's own post and a report screen otherwise.
 */
package com.peldatra.lianaishu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ReportActivity;
import com.peldatra.lianaishu.entity.DynamicInfo;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.nine.ItemImageClickListener;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Dynamic extends LinearLayout {
    /**
     * The post on display, replaced by each setDynamicInfo call; the listeners read this field
     * when clicked, not when installed.
     */
    DynamicInfo mDynamicInfo;

    ImageView mVip;
    RadiusImageView mAvatar;
    TextView mName;
    TextView mAuthIcon;
    Gender mGender;
    TextView mTag;
    AuthLabelView mAuth;
    TextView mText;
    NineGridImageView mImages;
    View commentBox;
    TextView mComment;
    IconFontTextView mMore;
    TextView mPraiseNumber;
    View mPraiseBox;
    IconFontTextView mPraiseIcon;

    /**
     * Feeds the image grid: it creates the rounded cells and loads one ImageViewInfo URL into
     * each.
     */
    NineGridImageViewAdapter<ImageViewInfo> mAdapter;

    /**
     * Each constructor ends in initViews, so the children exist whether the card is built in code
     * or inflated from XML.
     */
    public Dynamic(Context context) {
        super(context);
        initViews();
    }

    public Dynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Dynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates view_dynamic with this card as its parent, so the lookups below search inside
        // the card.
        inflate(getContext(), R.layout.view_dynamic, this);
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mAuthIcon = findViewById(R.id.auth_icon);
        mTag = findViewById(R.id.tag);

        mGender = findViewById(R.id.gender);
        mAuth = findViewById(R.id.auth);
        mVip = findViewById(R.id.vip);
        mText = findViewById(R.id.text);
        mImages = findViewById(R.id.images);
        commentBox = findViewById(R.id.commentBox);
        mComment = findViewById(R.id.comment);
        mPraiseBox = findViewById(R.id.praiseBox);
        mPraiseNumber = findViewById(R.id.praiseNumber);
        mPraiseIcon = findViewById(R.id.praiseIcon);
        mMore = findViewById(R.id.more);

        mAdapter = new NineGridImageViewAdapter<ImageViewInfo>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ImageViewInfo imageViewInfo) {
                Glide.with(imageView.getContext()).load(imageViewInfo.getUrl()).apply(GlideMediaLoader.getRequestOptions()).into(imageView);
            }

            @Override

            protected ImageView generateImageView(Context context) {
                // Cells are center-cropped RadiusImageViews with 9 dp corners, converted to pixels
                // for the screen density, for example 27 px at density 3.
                RadiusImageView imageView = new RadiusImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setCornerRadius(DensityUtils.dp2px(getContext(), 9));
                return imageView;
            }

        };

        mImages.setAdapter(mAdapter);

        // Listeners are attached last because they are set on the children found above, which must
        // already be non-null.
        initListeners();
    }

    private void  initListeners() {
        mAvatar.setOnClickListener((View view) -> {
            // Opens the profile route with the author's user data as a serializable extra named
            // user_data_info.
            XRouter.getInstance().build("/peldatra/lianaishu/UserDataInfoActivity").withSerializable("user_data_info", mDynamicInfo.getUser_data_info()).navigation();
        });

        mPraiseBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new TreeMap<>();
                params.put("dynamic_id", mDynamicInfo.getDynamic_id());
                // The endpoint follows the current state: an already praised post gets
                // removePraise, otherwise praise.
                String url = mDynamicInfo.getIs_praise() ? "dynamic/removePraise" : "dynamic/praise";
                new HttpUtils().post(getContext(), url, params, new Callback1() {
                    @Override
                    public void onSuccess(Response1 response) {
                        // The count changes only after the server accepts, and is_praise is read
                        // before it flips below. For example, a praised post with 5 becomes
                        // unpraised with 4. Flipping first would move the count the wrong way.
                        if (mDynamicInfo.getIs_praise()) {
                            mDynamicInfo.setPraise_number(mDynamicInfo.getPraise_number() - 1);
                        } else {
                            mDynamicInfo.setPraise_number(mDynamicInfo.getPraise_number() + 1);
                        }
                        mDynamicInfo.setIs_praise(!mDynamicInfo.getIs_praise());

                        XToastUtils.toast(response.msg);

                        // Redraws the whole card from the edited post so the number, icon and
                        // selected state agree.
                        setDynamicInfo(mDynamicInfo);
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the post is left as it was and only the message is shown.
                        XToastUtils.toast(error);
                    }
                });
            }
        });

        mImages.setItemImageClickListener(new ItemImageClickListener<ImageViewInfo>() {
            @Override
            public void onItemImageClick(ImageView imageView, int index, List<ImageViewInfo> list) {
                // Copies each cell's on-screen rectangle into the item at the same index as its
                // bounds for the preview; the list must hold at least as many items as the grid
                // has children.
                for (int i = 0; i < mImages.getChildCount(); i++) {
                    Rect rect = new Rect();
                    mImages.getChildAt(i).getGlobalVisibleRect(rect);
                    list.get(i).setBounds(rect);
                }

                // The cast requires the cell to sit in an Activity context.
                Utils.previewImage((Activity)imageView.getContext(), index, list);
            }
        });

        mMore.setOnClickListener((View view) -> {
            // The sheet holds one item whose label depends on getIs_self; position and tag are not
            // read, so any tap on it runs the branch below.
            new BottomSheet.BottomListSheetBuilder(getContext())
                    .addItem(mDynamicInfo.getIs_self() ? "删除" : "举报")
                    .setIsCenter(true)
                    .setOnSheetItemClickListener((BottomSheet dialog, View itemView, int position, String tag) -> {
                        dialog.dismiss();

                        if (!mDynamicInfo.getIs_self()) {
                            // Another user's post opens ReportActivity with the author's
                            // user_data_id as an extra.
                            ActivityUtils.startActivity(ReportActivity.class, "user_data_id", mDynamicInfo.getUser_data_id());
                        } else {
                            Map<String, Object> params = new TreeMap<>();
                            params.put("dynamic_id", mDynamicInfo.getDynamic_id());

                            // An own post is deleted by its id; on success this handler only shows
                            // the server message.
                            new HttpUtils().post(getContext(), "Dynamic/delete", params, new Callback1() {
                                @Override
                                public void onSuccess(Response1 response) {
                                    XToastUtils.toast(response.msg);
                                }

                                @Override
                                public void onError(String error) {
                                    XToastUtils.toast(error);
                                }
                            });
                        }
                    })
                    .build()
                    .show();
        });
    }

    /**
     * Stores the given object itself, not a copy, so the praise handler's edits also reach the
     * caller's post.
     */
    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        mDynamicInfo = dynamicInfo;

        Glide.with(mAvatar).load(mDynamicInfo.getUser_data_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into(mAvatar);

        // Integer.toString is needed because setText with an int would look up a string resource
        // id.
        mComment.setText(Integer.toString(mDynamicInfo.getComment()));
        mPraiseNumber.setText(Integer.toString(mDynamicInfo.getPraise_number()));
        // The selected state of both the icon and the number mirrors is_praise.
        mPraiseIcon.setSelected(mDynamicInfo.getIs_praise());
        mPraiseNumber.setSelected(mDynamicInfo.getIs_praise());

        // Picks the solid or outline glyph string, which the icon font draws as the praise icon.
        if (mDynamicInfo.getIs_praise()) {
            mPraiseIcon.setText(R.string.fabulous_solid_icon);
        } else {
            mPraiseIcon.setText(R.string.fabulous_icon);
        }

        mName.setText(mDynamicInfo.getUser_data_info().getNickname());

        // Shown if either check passed. Both checks give the auth_2 color and the combined glyph,
        // and exactly one gives auth_1 and that check's glyph; for example, real-name alone shows
        // real_name_auth_icon in auth_1.
        if (mDynamicInfo.getUser_data_info().getIs_real_name_auth() || mDynamicInfo.getUser_data_info().getIs_avatar_self_auth()) {
            mAuthIcon.setVisibility(VISIBLE);
            if (mDynamicInfo.getUser_data_info().getIs_real_name_auth() && mDynamicInfo.getUser_data_info().getIs_avatar_self_auth()) {
                mAuthIcon.setTextColor(getResources().getColor(R.color.auth_2));
                mAuthIcon.setText(R.string.auth_icon);
            } else {
                mAuthIcon.setTextColor(getResources().getColor(R.color.auth_1));
                mAuthIcon.setText(mDynamicInfo.getUser_data_info().getIs_real_name_auth() ? R.string.real_name_auth_icon : R.string.real_person_auth_icon);
            }
        } else {
            mAuthIcon.setVisibility(GONE);
        }

        mGender.setGender(mDynamicInfo.getUser_data_info().getGender());
        mGender.setAge(mDynamicInfo.getUser_data_info().getAge());
        mTag.setText(mDynamicInfo.getUser_data_info().getTag());
        mText.setText(mDynamicInfo.getText());

        // Each resource path becomes one ImageViewInfo for the grid; an empty list hides the grid
        // instead.
        if (mDynamicInfo.getResources().size() > 0) {
            mImages.setVisibility(VISIBLE);
            ArrayList<ImageViewInfo> list = new ArrayList<>();
            for (com.peldatra.lianaishu.entity.Basic.DynamicInfo.Resource resource : mDynamicInfo.getResources()) {
                list.add(new ImageViewInfo(resource.getPath()));
            }
            
            mImages.setImagesData(list, 0);
        } else {
            mImages.setVisibility(GONE);
        }
    }
}
