/*
 * Builds one result row per generated name: character boxes, element icons, six score bars with
 * labels, a total score and a list of character meanings, with the boxes, icons and meaning views
 * created in convert. How many bars show real scores depends on the "freeColseFlag" and
 * "nameDetailBtnFlag" strings in SpUtil. Tapping the details text saves the name's ids in SpUtil
 * and opens GetNameDetailsActivity, passing the mGetNameSuccess string given to the constructor.
 */
package com.network.name.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.GetNameDetailsActivity;
import com.network.name.bean.GetNameListBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;

import java.util.List;

public class MoreNameAdapter extends BaseQuickAdapter<GetNameListBean.DataBean, BaseViewHolder> {
    /**
     * These view fields are reassigned on every convert call and so only hold the last bound row's
     * views; the click listener reads item, not these fields.
     */
    private LinearLayout mLl2, mLl3, mLl4;
    private TextView mTvGetNameComment1, mTvGetNameComment2, mTvGetNameComment3, mTvGetNameComment4, mTvGetNameComment5, mTvGetNameComment6;
    private ProgressBar mPbGetName1, mPbGetName2, mPbGetName3, mPbGetName4, mPbGetName5, mPbGetName6;
    private TextView mTvGetNameComprehensiveScore;
    private TextView mTvGetNameDetails;
    /**
     * Passed through to the details screen; the value "1" also sets the isPay extra to true.
     */
    private String mGetNameSuccess;

    public MoreNameAdapter(int layoutResId, List<GetNameListBean.DataBean> data,String mGetNameSuccess) {
        super(layoutResId, data);
        this.mGetNameSuccess=mGetNameSuccess;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetNameListBean.DataBean item) {
        // convert only appends children to ll2, ll3 and ll4 and never removes any, so a holder
        // reused for another item would show both items' characters, icons and meanings; keeping
        // holders out of recycling avoids that reuse.
        helper.setIsRecyclable(false);
        mLl2 = helper.itemView.findViewById(R.id.ll2);
        mLl3 = helper.itemView.findViewById(R.id.ll3);
        mTvGetNameComment1 = helper.itemView.findViewById(R.id.tv_get_name_comment1);
        mTvGetNameComment2 = helper.itemView.findViewById(R.id.tv_get_name_comment2);
        mTvGetNameComment3 = helper.itemView.findViewById(R.id.tv_get_name_comment3);
        mTvGetNameComment4 = helper.itemView.findViewById(R.id.tv_get_name_comment4);
        mTvGetNameComment5 = helper.itemView.findViewById(R.id.tv_get_name_comment5);
        mTvGetNameComment6 = helper.itemView.findViewById(R.id.tv_get_name_comment6);
        mPbGetName1 = helper.itemView.findViewById(R.id.pb_get_name_1);
        mPbGetName2 = helper.itemView.findViewById(R.id.pb_get_name_2);
        mPbGetName3 = helper.itemView.findViewById(R.id.pb_get_name_3);
        mPbGetName4 = helper.itemView.findViewById(R.id.pb_get_name_4);
        mPbGetName5 = helper.itemView.findViewById(R.id.pb_get_name_5);
        mPbGetName6 = helper.itemView.findViewById(R.id.pb_get_name_6);
        mTvGetNameComprehensiveScore = helper.itemView.findViewById(R.id.tv_get_name_comprehensive_score);
        mLl4 = helper.itemView.findViewById(R.id.ll4);
        mTvGetNameDetails = helper.itemView.findViewById(R.id.tv_get_name_details);
        // The three SpUtil values are written before the activity starts; only mGetNameSuccess and
        // isPay travel as extras.
        mTvGetNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.getInstance().putString("nameId", item.getName_id());
                SpUtil.getInstance().putString("tk", item.getTk());
                SpUtil.getInstance().putLong("toFindNextId", item.getId());
                LogUtil.e("HomeGetNameActivity", item.getName().toString());
                Intent intent = new Intent(mContext, GetNameDetailsActivity.class);
                intent.putExtra("mGetNameSuccess",mGetNameSuccess);
                // "1".equals tolerates null, so a null mGetNameSuccess gives isPay false rather
                // than throwing.
                intent.putExtra("isPay","1".equals(mGetNameSuccess));//mGetNameSuccess 1 是可以看详情
                mContext.startActivity(intent);
            }
        });
        // One styled box per entry of getName, e.g. a two-entry list adds two centered boxes with
        // 24sp text and 4px side margins.
        for (int i = 0; i < item.getName().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(24);
            textView.setTextColor(Color.parseColor("#121212"));
            textView.setBackgroundResource(R.mipmap.home_get_name_text_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4, 0, 4, 0);
            textView.setLayoutParams(layoutParams);
            textView.setText(item.getName().get(i).toString());
            mLl2.addView(textView);
            mLl2.setGravity(Gravity.CENTER);
        }
        // Maps each five_line entry to its icon by exact match; an entry matching none of the five
        // still adds an ImageView, left without an image but keeping its 22px side margins.
        for (int i = 0; i < item.getFive_line().size(); i++) {
            ImageView imageView = new ImageView(mContext);
            if (item.getFive_line().get(i).toString().equals("金")) {
                imageView.setImageResource(R.mipmap.home_get_name_jin);
            } else if (item.getFive_line().get(i).toString().equals("木")) {
                imageView.setImageResource(R.mipmap.home_get_name_mu);
            } else if (item.getFive_line().get(i).toString().equals("水")) {
                imageView.setImageResource(R.mipmap.home_get_name_shui);
            } else if (item.getFive_line().get(i).toString().equals("火")) {
                imageView.setImageResource(R.mipmap.home_get_name_huo);
            } else if (item.getFive_line().get(i).toString().equals("土")) {
                imageView.setImageResource(R.mipmap.home_get_name_tu);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(22, 0, 22, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mLl3.addView(imageView);
            mLl3.setGravity(Gravity.CENTER);
        }
        mTvGetNameComment1.setText("好听内涵  " + item.getSounds_score());
        mTvGetNameComment2.setText("国学得分  " + item.getLuck_god_score());
        mTvGetNameComment3.setText("生肖得分  " + item.getZodiac_score());
        // The getString result is used with equals, so it must be non-null. When either flag is
        // "1", labels 4 to 6 are blanked, bar 4 gets the progressbar_bg drawable with no progress
        // set, and bars 5 and 6 are hidden; only when neither flag is "1" do all three show their
        // scores.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mTvGetNameComment4.setText("");
            mTvGetNameComment5.setText("");
            mTvGetNameComment6.setText("");
            mPbGetName4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_bg));
            mPbGetName5.setVisibility(View.GONE);
            mPbGetName6.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                mTvGetNameComment4.setText("");
                mTvGetNameComment5.setText("");
                mTvGetNameComment6.setText("");
                mPbGetName4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_bg));
                mPbGetName5.setVisibility(View.GONE);
                mPbGetName6.setVisibility(View.GONE);
            } else {
                mTvGetNameComment4.setText("星座特征  " + item.getConstellation_score());
                mTvGetNameComment5.setText("五格数理  " + item.getThree_five_score());
                mTvGetNameComment6.setText("周易卦象  " + item.getGossip_score());
                mPbGetName4.setProgress(item.getConstellation_score());
                mPbGetName5.setProgress(item.getThree_five_score());
                mPbGetName6.setProgress(item.getGossip_score());
            }
        }

        // The first three bars and labels are filled for every row, whatever the flags say.
        mPbGetName1.setProgress(item.getSounds_score());
        mPbGetName2.setProgress(item.getLuck_god_score());
        mPbGetName3.setProgress(item.getZodiac_score());
        // Concatenating "" passes a String, so TextView's setText(int) overload, which treats an
        // int as a string resource id, is never picked.
        mTvGetNameComprehensiveScore.setText(item.getTotal_score() + "");
        // Each meaning entry inflates its own R.layout.text view; a single LayoutParams object
        // with a 19px top margin is shared by both text views of that entry.
        for (int i = 0; i < item.getWord_meaning().size(); i++) {
            View view = View.inflate(mContext, R.layout.text, null);
            TextView get_name_word = view.findViewById(R.id.tv_get_name_word);
            TextView get_name_word_explanation = view.findViewById(R.id.tv_get_name_word_explanation);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 19, 0, 0);
            get_name_word.setLayoutParams(layoutParams);
            get_name_word_explanation.setLayoutParams(layoutParams);
            // Splits at the first full-width colon "：": "X：Y" gives "X：" and "Y". An entry without
            // it makes indexOf return -1, and substring(0, -1) throws.
            get_name_word.setText(item.getWord_meaning().get(i).toString().substring(0, item.getWord_meaning().get(i).toString().indexOf("：")) + "：");
            get_name_word_explanation.setText(item.getWord_meaning().get(i).toString().substring(item.getWord_meaning().get(i).toString().indexOf("：") + 1));
            mLl4.addView(view);
        }
    }
}
