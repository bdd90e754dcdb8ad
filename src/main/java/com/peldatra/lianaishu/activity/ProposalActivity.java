/*
 * Lets the user send feedback. A submit button in the title bar checks that a description was
 * typed and a feedback type was picked, then posts both to the server. The type comes from a
 * picker filled from the proposal type list in the global config. ProposalSubmitCallback handles
 * the reply and closes the screen on success.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import butterknife.BindView;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.my.GlobalConfig;
import com.peldatra.lianaishu.utils.HttpUtils;
import com.peldatra.lianaishu.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "反馈与建议")
public class ProposalActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;

    @BindView(R.id.inputText)
    MultiLineEditText inputText;

    /**
     * This is the row that opens the type picker. Its detail text holds the chosen type and stays
     * empty until a pick is made, which the submit check depends on.
     */
    XUICommonListItemView itemWithChevron;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proposal;
    }
    @Override
    protected void initViews() {
        mTitleBar.setRightBtn("提交");
        // The listener is attached before the row below is created. This works because it only
        // runs on a later tap, after initViews has finished and the row exists.
        mTitleBar.setRightClickListener(v -> {
            if (inputText.isEmpty()) {
                XToastUtils.toast("请填写描述");
                return;
            }
            if (itemWithChevron.getDetailText().equals("")) {
                XToastUtils.toast("请选择反馈类型");
                return;
            }
            // The TreeMap keeps its keys sorted, so any iteration over the request fields yields
            // text before type.
            Map<String, Object> queryMap = new TreeMap<>();
            queryMap.put("type", itemWithChevron.getDetailText());
            queryMap.put("text", inputText.getContentText());
            HttpUtils httpUtils = new HttpUtils();
            // Inside the lambda, this is the activity itself, so the callback can close it after a
            // successful submission.
            httpUtils.post(this, "UserData/submitProposal", queryMap, new ProposalSubmitCallback(this));
        });
        itemWithChevron = mGroupListView.createItemView("反馈类型");
        itemWithChevron.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(itemWithChevron, v -> {
                    // options1 is the index of the picked entry in the first column. The same
                    // proposal type list is passed to setPicker below, so indexing that list with
                    // options1 gives the label the user saw.
                    OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public boolean onOptionsSelect(View v, int options1, int option2, int options3) {
                            itemWithChevron.setDetailText(GlobalConfig.getInstance().getConfig().getProposal_type().get(options1));
                            return false;
                        }
                    }).setTitleText("反馈类型")
                            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                            .setCancelColor(getResources().getColor(R.color.colorGrey))
                            .build();
                    optionsPickerView.setPicker(GlobalConfig.getInstance().getConfig().getProposal_type());
                    optionsPickerView.show();
                })
                .addTo(mGroupListView);
    }
}
