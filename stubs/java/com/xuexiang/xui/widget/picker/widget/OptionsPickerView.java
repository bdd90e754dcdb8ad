// Stand-in for XUI's OptionsPickerView: a dialog with a wheel (NumberPicker) over the options.
package com.xuexiang.xui.widget.picker.widget;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private List<T> mOptions = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    /**
     * Only one option list is kept here, and the listener always gets 0 as its second and third
     * positions; XUI's OptionsPickerView can also take second and third lists for linked wheel
     * columns.
     */
    public void setPicker(List<T> options) {
        mOptions = options;
    }

    /**
     * "确定" passes the wheel position to the listener and closes unless the listener returns true.
     */
    public void show() {
        String[] values = new String[mOptions.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(mOptions.get(i));
        }
        NumberPicker picker = new NumberPicker(mBuilder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (values.length > 0) {
            picker.setMinValue(0);
            picker.setDisplayedValues(values);
            picker.setMaxValue(values.length - 1);
            picker.setWrapSelectorWheel(false);
            picker.setValue(Math.max(0, Math.min(mBuilder.selectOption, values.length - 1)));
        }
        AlertDialog dialog = new AlertDialog.Builder(mBuilder.context)
                .setTitle(mBuilder.title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        if (mBuilder.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.submitColor);
        }
        if (mBuilder.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.cancelColor);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (values.length == 0 || !mBuilder.listener.onOptionsSelect(v, picker.getValue(), 0, 0)) {
                dialog.dismiss();
            }
        });
    }
}
