/*
 * Lets the user write a post with one to nine pictures and publish it. The picture list
 * mSelectList is shared by the grid adapter, the picker (which opens preloaded with it), the
 * full-screen preview and the publish button. onActivityResult swaps in the picker's new list and
 * hands it to the adapter. Publishing uploads the compressed images, then posts the text together
 * with the JSON array the upload returned, and closes the screen on success.
 */
package com.peldatra.lianaishu.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldatra.lianaishu.Adapter.ImageSelectGridAdapter;
import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.utils.Api;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.Utils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "发布动态")
public class ReleaseDynamicActivity extends BaseActivity {

    @BindView(R.id.inputText)
    MultiLineEditText inputText;

    @BindView(R.id.recycler_view)RecyclerView recyclerView;

    ImageSelectGridAdapter mAdapter;

    /**
     * Replaced, not changed in place, when the picker returns. The publish handler reads this
     * field at tap time and so sees the latest selection.
     */
    List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void initViews() {
        //右侧发布点击事件
        mTitleBar.setRightBtn("发布");
        mTitleBar.setRightClickListener(v -> {
            // Publishing needs both text and at least one picture; each check stops at its own
            // toast.
            if(inputText.isEmpty()){
                XToastUtils.toast("请输入动态内容");
                return;
            }

            if(mSelectList.size() <= 0){
                XToastUtils.toast("请上传图片");
                return;
            }

            // Each selected item's compressed path is uploaded, in selection order.
            List<String> uploadImageUriList = new ArrayList<>();
            for(int i=0; i<mSelectList.size(); i++){
                uploadImageUriList.add(mSelectList.get(i).getCompressPath());
            }

            Api.getInstance().uploadImages(this, "dynamic", uploadImageUriList, new Callback1() {
                @Override
                public void onSuccess(Response1 response) {

                    Map<String, Object> mapData = new TreeMap<>();
                    // The upload reply's data is parsed as a JSON array and sent unchanged as the
                    // post's images.
                    JSONArray images = JSONObject.parseArray(response.data);
                    mapData.put("text", inputText.getContentText());
                    mapData.put("images", images);

                    // The post is sent only after every image has been uploaded.
                    new HttpUtils().post(ReleaseDynamicActivity.this, "Dynamic/publish", mapData, new Callback1() {
                        @Override
                        public void onSuccess(Response1 response) {
                            XToastUtils.toast(response.msg);
                            // Closes only when publishing succeeds; on any error the screen stays
                            // open with the text and pictures kept.
                            finish();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            XToastUtils.toast(errorMsg);
                        }
                    });

                }

                @Override
                public void onError(String errorMsg) {
                    XToastUtils.toast(errorMsg);
                }
            });

        });

        //图片选择器
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // Three columns, so up to nine pictures fill a three-by-three grid.
        recyclerView.setLayoutManager(manager);
        mAdapter = new ImageSelectGridAdapter(this, new ImageSelectGridAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Preloading the current selection lets the picker show it already checked, and
                // the returned list then replaces it whole.
                PictureSelectionModel model =
                        Utils.getPictureSelector(ReleaseDynamicActivity.this)
                                .selectionMedia(mSelectList);
                Utils.toPictureSelector(ReleaseDynamicActivity.this, model, PictureConfig.CHOOSE_REQUEST);
            }
        });

        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        // The adapter's limit of nine pictures; how it stops further adds is handled in the
        // adapter.
        mAdapter.setSelectMax(9);
        mAdapter.setOnItemClickListener((position, v) -> {
            // Opens the preview at the tapped picture's position within the same list the grid
            // shows.
            PictureSelector.create(this)
                    .themeStyle(R.style.XUIPictureStyle_Custom)
                    .openExternalPreview(position, mSelectList);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the reference, so the adapter must be given the new list; notifying
                    // alone would leave it showing the old one.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setSelectList(mSelectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
