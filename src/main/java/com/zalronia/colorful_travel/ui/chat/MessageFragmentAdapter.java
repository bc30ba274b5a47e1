/*
 * Single-layout list adapter that shows each MUsefulExpressions entry in an
 * item_useful_expressions row. convert delegates to bindExpression, which subclasses can override
 * to change how a row is filled.
 */
package com.zalronia.colorful_travel.ui.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MUsefulExpressions;

import java.util.List;

public class MessageFragmentAdapter extends BaseQuickAdapter<MUsefulExpressions, BaseViewHolder> {

    public MessageFragmentAdapter(List data) {
        super(R.layout.item_useful_expressions, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MUsefulExpressions t) {
        bindExpression(holder, t);
    }

    protected void bindExpression(BaseViewHolder holder, MUsefulExpressions bean) {
        // Only the tag data is shown; the entry's other fields are not bound.
        holder.setText(R.id.txtContent, bean.getTagData());
    }

}
