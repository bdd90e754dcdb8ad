/*
 * Collects a report about another user: a description, up to four evidence screenshots and a
 * reason picked from a server-supplied list, then submits them in two requests. onCreate reads the
 * reported user's id from the launching intent. initViews wires three parts: the title-bar submit
 * button, the reason picker row and the screenshot grid. The grid and the submit handler share
 * mSelectList, and onActivityResult replaces it with the picker's result. Submitting first uploads
 * the compressed image paths, then posts the returned image array with the id, reason and text,
 * and the screen closes only when that second request succeeds.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.ImageSelectGridAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity passes itself to the grid adapter as the add-picture listener, so tapping the
 * adapter's add tile lands in onAddPicClick.
 */
@Page(name = "举报")
public class ReportActivity extends BaseActivity implements ImageSelectGridAdapter.OnAddPicClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;
    ImageSelectGridAdapter mAdapter;
    /**
     * Shared by the adapter, the preview and the submit handler; onActivityResult swaps in a new
     * list object rather than changing this one in place.
     */
    List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * The reason row; its detail text is the chosen reason itself, empty until the picker sets it,
     * and it is what gets submitted.
     */
    XUICommonListItemView itemWithChevron;
    @BindView(R.id.inputText)
    MultiLineEditText inputText;

    /**
     * Id of the user being reported; 0 is also the value meaning it was not passed as an int.
     */
    int user_data_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id may arrive as an int or as a String extra, so the int form is tried first and 0
        // falls back to parsing the string. An int id of 0 is treated as missing. parseInt throws
        // if the string extra is absent or not numeric.
        user_data_id = getIntent().getIntExtra("user_data_id", 0);
        if (user_data_id == 0) {
            user_data_id = Integer.parseInt(getIntent().getStringExtra("user_data_id"));
        }
        // The id is read before super.onCreate, so it is already set when any setup done there
        // runs.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {

        mTitleBar.setRightBtn("提交");
        // Checks run in order (description, screenshots, reason) and the first failure toasts and
        // returns, so no upload starts with an incomplete report.
        mTitleBar.setRightClickListener(view -> {
            if (inputText.isEmpty()) {
                XToastUtils.toast("请填写描述");
                return;
            }
            if (mSelectList.isEmpty()) {
                XToastUtils.toast("请上传证据截图");
                return;
            }
            // The detail text stays empty until a reason is picked, so an empty string means
            // nothing was chosen.
            if (itemWithChevron.getDetailText().equals("")) {
                XToastUtils.toast("请选择举报原因");
                return;
            }
            // The compressed file paths of the selected media are what get uploaded, in selection
            // order.
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < mSelectList.size(); i++) {
                imageList.add(mSelectList.get(i).getCompressPath());
            }

            // The first request uploads the images under "report"; its data is expected to be a
            // JSON array that goes into the report unchanged.
            Api.getInstance().uploadImages(this, "report", imageList, new Callback1() {
                @Override
                public void onSuccess(Response1 response) {
                    // TreeMap makes the keys iterate in alphabetical order: images, reason, text,
                    // user_data_id.
                    Map<String, Object> treeMap = new TreeMap<>();
                    JSONArray images = JSONObject.parseArray(response.data);
                    treeMap.put("user_data_id", user_data_id);
                    treeMap.put("reason", itemWithChevron.getDetailText());
                    treeMap.put("text", inputText.getContentText());
                    treeMap.put("images", images);
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.post(ReportActivity.this, "UserData/submitReport", treeMap, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                            XToastUtils.toast(response.msg);
                            // The screen closes only on success; on either error only a toast is
                            // shown, so the filled-in form stays and can be submitted again.
                            finish();
                        }

                        @Override
                        public void onError(String err) {
                            XToastUtils.toast(err);
                        }
                    });

                }

                @Override
                public void onError(String err) {
                    XToastUtils.toast(err);
                }
            });

        });
        itemWithChevron = mGroupListView.createItemView("举报原因");
        itemWithChevron.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(itemWithChevron, v -> {
                    // options1 indexes into the same report_reason list that setPicker shows, so
                    // the picked index maps straight back to the reason text.
                    OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(ReportActivity.this, (v1, options1, option2, options3) -> {
                        //返回的分别是三个级别的选中位置
                        itemWithChevron.setDetailText(GlobalConfig.getInstance().getConfig().getReport_reason().get(options1));
                        return false;
                    })
                            .setTitleText("举报原因")
                            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                            .setCancelColor(getResources().getColor(R.color.colorGrey))
                            .build();
                    pvNoLinkOptions.setPicker(GlobalConfig.getInstance().getConfig().getReport_reason());
                    pvNoLinkOptions.show();
                }).addTo(mGroupListView);
        //证据截图列表
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four columns, so the four-image limit fills exactly one row.
        recyclerView.setLayoutManager(manager);
        mAdapter = new ImageSelectGridAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        // Matches maxSelectNum(4) in onAddPicClick, so the grid and the picker agree on the limit.
        mAdapter.setSelectMax(4);
        // Tapping a thumbnail previews the whole selection, starting at the tapped position.
        mAdapter.setOnItemClickListener((position, v) -> {
            // 预览图片
            PictureSelector.create(ReportActivity.this)
                    .themeStyle(R.style.XUIPictureStyle_Custom)
                    .openExternalPreview(position, mSelectList);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onAddPicClick() {
        // The current selection is passed in so the picker opens with it already chosen. The
        // request code must match the case in onActivityResult.
        Utils.toPictureSelector(this, Utils.getPictureSelector(this).maxSelectNum(4).selectionMedia(mSelectList), PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the previous selection and grid
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // The field now points at the picker's new list, so it is handed to the
                    // adapter again before the redraw.
                    mAdapter.setSelectList(mSelectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
