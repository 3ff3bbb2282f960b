/*
 * Callback receiving the newOrderBean.DataBean of a clicked order item.
 */
package com.network.name.listeren;

import com.network.name.bean.newOrderBean;

public interface OnItemClickLitener2 {
    void onItemClick(newOrderBean.DataBean dataBean);
}
