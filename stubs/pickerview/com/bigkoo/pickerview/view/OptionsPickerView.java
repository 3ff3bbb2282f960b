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
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private WheelView mWheel1;
    private WheelView mWheel2;
    private WheelView mWheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        if (mWheel1 != null) {
            fillLevel1();
        }
    }

    @Override
    View createWheels(Context context) {
        LinearLayout row = new LinearLayout(context);
        mWheel1 = newWheel(context);
        mWheel2 = newWheel(context);
        mWheel3 = newWheel(context);
        for (WheelView wheel : new WheelView[]{mWheel1, mWheel2, mWheel3}) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mWheel1.setOnItemSelectedListener(index -> fillLevel2());
        mWheel2.setOnItemSelectedListener(index -> fillLevel3());
        fillLevel1();
        return row;
    }

    private void fillLevel1() {
        mWheel1.setItems(texts(mOptions1Items), 0);
        fillLevel2();
    }

    private void fillLevel2() {
        mWheel2.setVisibility(mOptions2Items == null ? View.GONE : View.VISIBLE);
        mWheel2.setItems(texts(pick(mOptions2Items, mWheel1.getCurrentItem())), 0);
        fillLevel3();
    }

    private void fillLevel3() {
        mWheel3.setVisibility(mOptions3Items == null ? View.GONE : View.VISIBLE);
        List<List<T>> level3 = pick(mOptions3Items, mWheel1.getCurrentItem());
        mWheel3.setItems(texts(pick(level3, mWheel2.getCurrentItem())), 0);
    }

    private static <E> List<E> pick(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    void returnData() {
        mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(),
                mWheel3.getCurrentItem(), null);
    }
}
