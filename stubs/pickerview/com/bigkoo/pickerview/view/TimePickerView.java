/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] mWheels = new WheelView[FIELDS.length];
    private Calendar mStart;
    private Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    View createWheels(Context context) {
        mStart = mOptions.startDate != null ? mOptions.startDate : dateOf(1900, 0, 1);
        mEnd = mOptions.endDate != null ? mOptions.endDate : dateOf(2100, 11, 31);
        Calendar date = clamp(mOptions.date != null ? mOptions.date : Calendar.getInstance());
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            WheelView wheel = newWheel(context);
            wheel.setLabel(mOptions.labels[i], mOptions.isCenterLabel);
            wheel.setTextXOffset(mOptions.textXOffsets[i]);
            wheel.setVisibility(mOptions.type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        int startYear = mStart.get(Calendar.YEAR);
        mWheels[0].setItems(numbers(startYear, mEnd.get(Calendar.YEAR)), date.get(Calendar.YEAR) - startYear);
        mWheels[1].setItems(numbers(1, 12), date.get(Calendar.MONTH));
        mWheels[3].setItems(numbers(0, 23), date.get(Calendar.HOUR_OF_DAY));
        mWheels[4].setItems(numbers(0, 59), date.get(Calendar.MINUTE));
        mWheels[5].setItems(numbers(0, 59), date.get(Calendar.SECOND));
        fillDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        mWheels[0].setOnItemSelectedListener(index -> fillDays(mWheels[2].getCurrentItem()));
        mWheels[1].setOnItemSelectedListener(index -> fillDays(mWheels[2].getCurrentItem()));
        return row;
    }

    private void fillDays(int dayIndex) {
        Calendar month = dateOf(mStart.get(Calendar.YEAR) + mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(), 1);
        mWheels[2].setItems(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)), dayIndex);
    }

    private Calendar clamp(Calendar date) {
        return date.before(mStart) ? mStart : date.after(mEnd) ? mEnd : date;
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static List<String> numbers(int from, int to) {
        List<String> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    @Override
    void returnData() {
        Calendar picked = dateOf(mStart.get(Calendar.YEAR) + mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(),
                mWheels[2].getCurrentItem() + 1);
        for (int i = 3; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], mWheels[i].getCurrentItem());
        }
        mOptions.timeSelectListener.onTimeSelect(clamp(picked).getTime(), null);
    }
}
