/*
 * Shows character labels from a CharacterLabelBean as selectable chips, keeping each label's
 * selected flag in the static isSelected map keyed by position. The constructor resets every flag
 * to false. When flag is 2, labels whose text matches an entry of the given list are switched on
 * as they are bound. Taps are forwarded with the current position and the whole bean to an
 * OnItemClickLitener.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.view.AdaptionSizeTextView;

import java.util.HashMap;
import java.util.List;

public class EnglishCharacterLabelAdapter extends RecyclerView.Adapter {
    private int mFlag;
    private Context mContext;
    private CharacterLabelBean mCharacterLabelBean;
    private List<String> mList;

    public EnglishCharacterLabelAdapter(FragmentActivity englishNameComaniesResultActivity, CharacterLabelBean characterLabelBean, int flag, List<String> list) {
        mContext = englishNameComaniesResultActivity;
        mCharacterLabelBean = characterLabelBean;
        // init reads only mCharacterLabelBean, so it can run before mFlag and mList are set, but
        // the bean must be non-null here.
        init();
        mFlag = flag;
        mList = list;
    }

    /**
     * Creating any instance replaces the static map, so all instances share the flags of the
     * newest one.
     */
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mCharacterLabelBean.getData().size(); i++) {
            isSelected.put(i, false);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_englishcharacter_label, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.mTvCharacterLabelContent.setText(mCharacterLabelBean.getData().get(i).toString());

        // Matching only turns flags on; a label that is already selected stays selected even if it
        // is no longer in mList.
        if (mFlag == 2) {

            for (int j = 0; j < mList.size(); j++) {
                if (mCharacterLabelBean.getData().get(i).toString().equals(mList.get(j).toString())) {

                    isSelected.put(i, true);
                }
            }
        }

        // init puts keys 0 to size-1, so get returns a flag for every bound position as long as
        // the data size has not grown since construction.
        holder.itemView.setSelected(isSelected.get(i));
        holder.mTvCharacterLabelContent.setSelected(isSelected.get(i));
        holder.mLl7.setSelected(isSelected.get(i));

        // The listener must be set before rows are bound; rows bound earlier get no click handler.
        if (mOnItemClickLitener != null) {
            holder.mLl7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.mLl7, holder.getAdapterPosition(), mCharacterLabelBean);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mCharacterLabelBean != null ? mCharacterLabelBean.getData().size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl7;
        AdaptionSizeTextView mTvCharacterLabelContent;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCharacterLabelContent = itemView.findViewById(R.id.tv_character_label_content);
            mLl7 = itemView.findViewById(R.id.ll7);

        }
    }


    public  static HashMap<Integer, Boolean> isSelected;
    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {

        mOnItemClickLitener = onItemClickLitener;
    }


}
