/*
 * Callback for a clicked item, giving its view, position and CharacterLabelBean.
 */
package com.network.name.listeren;

import android.view.View;

import com.network.name.bean.CharacterLabelBean;

public interface OnItemClickLitener {
    void  onItemClick(View view, int position, CharacterLabelBean labelBean);
}
