// Stand-in for XUI's TimePickerBuilder: a date picker dialog limited to a range; "确定" reports the date.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilder {
    public interface OnTimeSelectListener {
        void onTimeSelected(Date date, View v);
    }

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mDate, mStartDate, mEndDate;
    private String mTitle;
    private int mSubmitColor, mCancelColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    /**
     * XUI's build() returns a wheel-based TimePickerView, but this stub returns a platform
     * DatePickerDialog. Only year, month and day can be picked, and because clear() zeroes the
     * time fields, the reported Date is always midnight in the default time zone.
     */
    public DatePickerDialog build() {
        Calendar date = mDate != null ? mDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, null,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (mStartDate != null) {
            picker.setMinDate(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null) {
            picker.setMaxDate(mEndDate.getTimeInMillis());
        }
        dialog.setTitle(mTitle);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> {
            Calendar selected = Calendar.getInstance();
            selected.clear();
            selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            mListener.onTimeSelected(selected.getTime(), picker);
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> d.dismiss());
        dialog.setOnShowListener(d -> {
            if (mSubmitColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
            }
            if (mCancelColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
            }
        });
        return dialog;
    }
}
