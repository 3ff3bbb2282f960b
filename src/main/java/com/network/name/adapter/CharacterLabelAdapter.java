/*
 * Shows a RecyclerView list of character labels from a CharacterLabelBean, with each position's
 * selected state kept in a static map. The constructor fills that map with false for every data
 * index. When flag is 2, binding marks a label as selected if its text equals any entry in the
 * given string list. Each bind pushes the state onto the row, its text view and its container.
 * Taps on the container go to the registered listener along with the current adapter position and
 * the whole bean.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.view.AdaptionSizeTextView;

import java.util.HashMap;
import java.util.List;

public class CharacterLabelAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private CharacterLabelBean mCharacterLabelBean;
    private int mFlag;
    private List<String> mList;
    /**
     * Static, so the map is shared by every instance, and each new adapter replaces it through
     * init(). Keys are data indices and values are the selected state.
     */
    public static HashMap<Integer, Boolean> isSelected;

    public CharacterLabelAdapter(FragmentActivity context, CharacterLabelBean characterLabelBean, int flag,List<String> list) {
        mContext = context;
        mCharacterLabelBean = characterLabelBean;
        // init() reads only the bean, so it can run before mFlag and mList are assigned.
        init();
        mFlag = flag;
        mList = list;
    }

    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        // Seeds a false entry for every index, so later unboxing in onBindViewHolder always finds
        // a key. The item count comes from the same data list.
        for (int i = 0; i < mCharacterLabelBean.getData().size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_character_label, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvCharacterLabelContent.setText(mCharacterLabelBean.getData().get(position).toString());

        // Matching only ever sets an entry to true. A label with no match keeps whatever state the
        // map already holds, so binding alone never clears a selection. mList is read only in this
        // branch.
        if (mFlag == 2) {
            for (int i = 0; i < mList.size(); i++) {
                if (mCharacterLabelBean.getData().get(position).toString().equals(mList.get(i).toString())) {
                    isSelected.put(position, true);
                }
            }
        }
        myViewHolder.itemView.setSelected(isSelected.get(position));
        myViewHolder.mTvCharacterLabelContent.setSelected(isSelected.get(position));
        myViewHolder.mLl7.setSelected(isSelected.get(position));

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The listener is attached only if one was set before this bind. getAdapterPosition()
            // is read at click time, so the reported index is the row's current place rather than
            // the position captured here.
            myViewHolder.mLl7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(myViewHolder.mLl7, myViewHolder.getAdapterPosition(), mCharacterLabelBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mCharacterLabelBean != null) {
            return mCharacterLabelBean.getData().size();
        } else {
            return 0;
        }
    }


    /**
     * Caches the label text view and the ll7 container that receives the selected state and the
     * click.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLl7;
        AdaptionSizeTextView mTvCharacterLabelContent;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvCharacterLabelContent = (AdaptionSizeTextView) itemView.findViewById(R.id.tv_character_label_content);
            mLl7 = (LinearLayout) itemView.findViewById(R.id.ll7);
        }
    }

    //设置事件监听
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        // Rows already bound get a click handler only when they are bound again.
        this.mOnItemClickLitener = onItemClickLitener;
    }
}
