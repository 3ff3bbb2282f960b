/*
 * Binds each name candidate in a RecyclerView to an item card. Each card shows the name's
 * characters as styled TextViews, its five-element values as icons, six score bars with captions,
 * a total score and a list of word meanings. The list passed to the constructor is read again on
 * every bind and every count. Whether the last three scores are shown or blanked depends on string
 * flags that are read from SpUtil at bind time. A tap on the details text sends the bound position
 * and item to the listener registered through setViewClickListener.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.HomeGetNameActivity;
import com.network.name.bean.HomeGetNameBean;
import com.network.name.util.SpUtil;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and
 * has to cast it.
 */
public class HomeGetNameAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The list reference is kept as it is, not copied, so the adapter sees any change to it.
     */
    private List<HomeGetNameBean.DataBean.ListBean> mListBean;
    /**
     * Stays null until setViewClickListener is called.
     */
    private ViewClickListener mViewClickListener;

    /**
     * The activity is used only as the Context for inflating views and loading resources. A null
     * list is allowed and shows zero rows.
     */
    public HomeGetNameAdapter(HomeGetNameActivity mHomeGetNameActivity, List<HomeGetNameBean.DataBean.ListBean> mListBean) {
        this.mContext = mHomeGetNameActivity;
        this.mListBean = mListBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the layout params of the item's root
        // come from the RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_get_name, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always succeeds because onCreateViewHolder creates only MyViewHolder instances.
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Holders are reused for other rows, so the old character views must be cleared first.
        // Without this, the characters of earlier bound names would pile up in the row.
        myViewHolder.mLl2.removeAllViews();
        for (int i = 0; i < mListBean.get(position).getName().size(); i++) {
            TextView tv = new TextView(mContext);
            // The text size is in sp. The padding and margins set below are raw pixels, not dp.
            tv.setTextSize(24);
            tv.setTextColor(Color.parseColor("#121212"));
            tv.setBackgroundResource(R.mipmap.home_get_name_text_bg);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            tv.setLayoutParams(params);
            tv.setText(mListBean.get(position).getName().get(i).toString());
            myViewHolder.mLl2.addView(tv);
            myViewHolder.mLl2.setGravity(Gravity.CENTER);
        }

        myViewHolder.mLl3.removeAllViews();
        // Adds one icon per five-element entry, in list order, into mLl3. This row is cleared
        // first for the same reuse reason as mLl2.
        for (int i = 0; i < mListBean.get(position).getFive_line().size(); i++) {
            ImageView iv = new ImageView(mContext);
            // Each of the five characters picks its own mipmap. Any other value leaves the
            // ImageView with no image, but it is still added with its 22px side margins, so it
            // takes up space as an empty gap.
            if (mListBean.get(position).getFive_line().get(i).toString().equals("金")) {
                iv.setImageResource(R.mipmap.home_get_name_jin);
            } else if (mListBean.get(position).getFive_line().get(i).toString().equals("木")) {
                iv.setImageResource(R.mipmap.home_get_name_mu);
            } else if (mListBean.get(position).getFive_line().get(i).toString().equals("水")) {
                iv.setImageResource(R.mipmap.home_get_name_shui);
            } else if (mListBean.get(position).getFive_line().get(i).toString().equals("火")) {
                iv.setImageResource(R.mipmap.home_get_name_huo);
            } else if (mListBean.get(position).getFive_line().get(i).toString().equals("土")) {
                iv.setImageResource(R.mipmap.home_get_name_tu);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(22, 0, 22, 0);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            myViewHolder.mLl3.addView(iv);
            myViewHolder.mLl3.setGravity(Gravity.CENTER);
        }

        // Each caption is a fixed label, two spaces, and then the raw score.
        myViewHolder.mTvGetNameComment1.setText("好听内涵  " + mListBean.get(position).getSounds_score());
        myViewHolder.mTvGetNameComment2.setText("国学得分  " + mListBean.get(position).getLuck_god_score());
        myViewHolder.mTvGetNameComment3.setText("生肖得分  " + mListBean.get(position).getZodiac_score());

        // The flags are checked in order. If freeColseFlag is "1", or nameDetailBtnFlag is "1", or
        // nameDetailBtnFlag is "2" while isBabyPay is "0", then captions 4 to 6 are emptied, bar 4
        // gets the progressbar_bg drawable and bars 5 and 6 are hidden. Every other combination
        // shows all three captions with their scores.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            myViewHolder.mTvGetNameComment4.setText("");
            myViewHolder.mTvGetNameComment5.setText("");
            myViewHolder.mTvGetNameComment6.setText("");
            myViewHolder.mPbGetName4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_bg));
            myViewHolder.mPbGetName5.setVisibility(View.GONE);
            myViewHolder.mPbGetName6.setVisibility(View.GONE);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            myViewHolder.mTvGetNameComment4.setText("");
            myViewHolder.mTvGetNameComment5.setText("");
            myViewHolder.mTvGetNameComment6.setText("");
            myViewHolder.mPbGetName4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_bg));
            myViewHolder.mPbGetName5.setVisibility(View.GONE);
            myViewHolder.mPbGetName6.setVisibility(View.GONE);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            // When nameDetailBtnFlag is "2", the isBabyPay value decides the case: "0" blanks the
            // last three scores and any other value shows them.
            if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
                myViewHolder.mTvGetNameComment4.setText("");
                myViewHolder.mTvGetNameComment5.setText("");
                myViewHolder.mTvGetNameComment6.setText("");
                myViewHolder.mPbGetName4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_bg));
                myViewHolder.mPbGetName5.setVisibility(View.GONE);
                myViewHolder.mPbGetName6.setVisibility(View.GONE);
            } else {
                myViewHolder.mTvGetNameComment4.setText("星座特征  " + mListBean.get(position).getConstellation_score());
                myViewHolder.mTvGetNameComment5.setText("五格数理  " + mListBean.get(position).getThree_five_score());
                myViewHolder.mTvGetNameComment6.setText("周易卦象  " + mListBean.get(position).getGossip_score());

                myViewHolder.mPbGetName4.setProgress(mListBean.get(position).getConstellation_score());
                myViewHolder.mPbGetName5.setProgress(mListBean.get(position).getThree_five_score());
                myViewHolder.mPbGetName6.setProgress(mListBean.get(position).getGossip_score());
            }
        } else {
            myViewHolder.mTvGetNameComment4.setText("星座特征  " + mListBean.get(position).getConstellation_score());
            myViewHolder.mTvGetNameComment5.setText("五格数理  " + mListBean.get(position).getThree_five_score());
            myViewHolder.mTvGetNameComment6.setText("周易卦象  " + mListBean.get(position).getGossip_score());

            myViewHolder.mPbGetName4.setProgress(mListBean.get(position).getConstellation_score());
            myViewHolder.mPbGetName5.setProgress(mListBean.get(position).getThree_five_score());
            myViewHolder.mPbGetName6.setProgress(mListBean.get(position).getGossip_score());
        }

        // Bars 1 to 3 are always filled. Bars 4 to 6 are filled again here whatever branch ran
        // above, so in the blanked case bar 4 still shows its value on the progressbar_bg
        // drawable.
        myViewHolder.mPbGetName1.setProgress(mListBean.get(position).getSounds_score());
        myViewHolder.mPbGetName2.setProgress(mListBean.get(position).getLuck_god_score());
        myViewHolder.mPbGetName3.setProgress(mListBean.get(position).getZodiac_score());
        myViewHolder.mPbGetName4.setProgress(mListBean.get(position).getConstellation_score());
        myViewHolder.mPbGetName5.setProgress(mListBean.get(position).getThree_five_score());
        myViewHolder.mPbGetName6.setProgress(mListBean.get(position).getGossip_score());

        // Appending an empty string turns the numeric total into text for setText.
        myViewHolder.mTvGetNameComprehensiveScore.setText(mListBean.get(position).getTotal_score() + "");

        myViewHolder.mLl4.removeAllViews();
        // Inflates one row per word meaning into mLl4. The container is cleared first so that
        // reused holders do not keep the rows of earlier bound names.
        for (int i = 0; i < mListBean.get(position).getWord_meaning().size(); i++) {
            //加载布局文件，并把view添加到mLl4里面
            View view = View.inflate(mContext, R.layout.text, null);
            TextView tv = view.findViewById(R.id.tv_get_name_word);
            TextView tv1 = view.findViewById(R.id.tv_get_name_word_explanation);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A single params object, with a 19px top margin, is shared by both TextViews in the
            // row.
            params.setMargins(0, 19, 0, 0);
            tv.setLayoutParams(params);
            tv1.setLayoutParams(params);

            // Each entry is split at its first full-width colon. For example, "A：B" gives "A：" on
            // the left and "B" on the right. Every entry must contain that colon: if it is
            // missing, indexOf returns -1, substring(0, -1) throws, and the right side would get
            // the whole string.
            tv.setText(mListBean.get(position).getWord_meaning().get(i).toString().substring(0,
                    mListBean.get(position).getWord_meaning().get(i).toString().indexOf("：")) + "：");
            tv1.setText(mListBean.get(position).getWord_meaning().get(i).toString().substring(mListBean.get(position).getWord_meaning().get(i).toString().indexOf("：") + 1));
            myViewHolder.mLl4.addView(view);
        }

        // Each bind replaces the previous listener. The position captured is the one from this
        // bind.
        myViewHolder.mTvGetNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler calls the listener with no null check, so setViewClickListener must
                // be called before any details text can be tapped.
                mViewClickListener.onViewClick(position, mListBean.get(position));
            }
        });
    }

    /**
     * Looks up each child view once per inflated item, so that binds reuse these references
     * instead of searching the layout again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLl2;
        LinearLayout mLl3;
        TextView mTvGetNameComment1;
        TextView mTvGetNameComment2;
        TextView mTvGetNameComment3;
        TextView mTvGetNameComment4;
        TextView mTvGetNameComment5;
        TextView mTvGetNameComment6;
        ProgressBar mPbGetName1;
        ProgressBar mPbGetName2;
        ProgressBar mPbGetName3;
        ProgressBar mPbGetName4;
        ProgressBar mPbGetName5;
        ProgressBar mPbGetName6;
        TextView mTvGetNameComprehensiveScore;
        LinearLayout mLl4;
        TextView mTvGetNameDetails;

        public MyViewHolder(View view) {
            super(view);
            mLl2 = view.findViewById(R.id.ll2);
            mLl3 = view.findViewById(R.id.ll3);
            mTvGetNameComment1 = view.findViewById(R.id.tv_get_name_comment1);
            mTvGetNameComment2 = view.findViewById(R.id.tv_get_name_comment2);
            mTvGetNameComment3 = view.findViewById(R.id.tv_get_name_comment3);
            mTvGetNameComment4 = view.findViewById(R.id.tv_get_name_comment4);
            mTvGetNameComment5 = view.findViewById(R.id.tv_get_name_comment5);
            mTvGetNameComment6 = view.findViewById(R.id.tv_get_name_comment6);
            mPbGetName1 = view.findViewById(R.id.pb_get_name_1);
            mPbGetName2 = view.findViewById(R.id.pb_get_name_2);
            mPbGetName3 = view.findViewById(R.id.pb_get_name_3);
            mPbGetName4 = view.findViewById(R.id.pb_get_name_4);
            mPbGetName5 = view.findViewById(R.id.pb_get_name_5);
            mPbGetName6 = view.findViewById(R.id.pb_get_name_6);
            mTvGetNameComprehensiveScore = view.findViewById(R.id.tv_get_name_comprehensive_score);
            mLl4 = view.findViewById(R.id.ll4);
            mTvGetNameDetails = view.findViewById(R.id.tv_get_name_details);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of throwing.
        if (mListBean != null) {
            return mListBean.size();
        } else {
            return 0;
        }
    }

    //暴露接口
    public interface ViewClickListener {
        /**
         * Gets the position the row had when it was last bound, along with the bean at that
         * position.
         */
        void onViewClick(int position, HomeGetNameBean.DataBean.ListBean item);
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.mViewClickListener = listener;
    }
}
