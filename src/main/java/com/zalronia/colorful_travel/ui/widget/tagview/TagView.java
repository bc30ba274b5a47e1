/*
 * Three-column grid of checkable labels that shows either a tag list or a remark list, whichever
 * of setData or setRemarks ran last. The view owns two selection lists, which the adapter's
 * checkbox listeners add to and remove from; getSelectedTags and getSelectRemarks flatten them
 * into id strings. Selections survive mode switches and rebinding because they live on the view,
 * not on the holders. Cell width comes from the width captured in onMeasure, and TagViewDivider
 * uses the same itemSpacing, so three cells plus their offsets fill a row.
 */
package com.zalronia.colorful_travel.ui.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MRemarks;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.lib_common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TagView extends RecyclerView {
    private int itemSpacing, measuredWidth;
    private Context mContext;
    private TagAdapter adapter;
    private List<MTag> selectedTags;
    private List<MRemarks> selectedRemarks;

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(@NonNull Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        selectedTags = new ArrayList<>();
        selectedRemarks = new ArrayList<>();
        // The span count of 3 must match the position % 3 column logic in TagViewDivider and the
        // divide-by-three cell width in TagViewHolder.
        setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        setHasFixedSize(true);
        itemSpacing = DensityUtils.dp2px(mContext, 15);
        addItemDecoration(new TagViewDivider(itemSpacing, DensityUtils.dp2px(mContext, 10)));
        setAdapter(adapter = new TagAdapter());
    }

    /**
     * Joins the selected remark ids with commas, in the order they were checked. Ids 4 then 9 give
     * "4,9", and no selection gives an empty string.
     */
    public String getSelectRemarks() {
        StringBuilder selectRemarksBuilder = new StringBuilder();
        for (int i = 0; i < selectedRemarks.size(); i++) {
            selectRemarksBuilder.append(selectedRemarks.get(i).getRemarksId());
            if (i != selectedRemarks.size() - 1) {
                selectRemarksBuilder.append(",");
            }
        }

        return selectRemarksBuilder.toString();
    }

    /**
     * Same as getSelectRemarks, but tag ids are separated by semicolons, so ids 2 then 7 give
     * "2;7".
     */
    public String getSelectedTags() {
        StringBuilder selectTagBuilder = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            selectTagBuilder.append(selectedTags.get(i).getTagId());
            if (i != selectedTags.size() - 1) {
                selectTagBuilder.append(";");
            }
        }

        return selectTagBuilder.toString();
    }

    /**
     * Stores the measured width for TagViewHolder, which sizes each cell from it when a holder is
     * created.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measuredWidth = getMeasuredWidth();
    }

    public void setData(List<MTag> data) {
        adapter.setData(data);
    }

    public void setRemarks(List<MRemarks> remarks) {
        adapter.setRemarks(remarks);
    }

    /**
     * dataType picks the list in use: 0 for mData, which starts empty, and 1 for remarks, which is
     * only set when non-null. So getItemCount never reads a null list.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {
        private List<MTag> mData = new ArrayList<>();
        private List<MRemarks> remarks;
        private int dataType;

        /**
         * A null list is ignored, and the adapter keeps showing what it showed before.
         */
        private void setData(List<MTag> data) {
            if (data == null) {
                return;
            }
            dataType = 0;
            mData = data;
            notifyDataSetChanged();
        }

        private void setRemarks(List<MRemarks> remarks) {
            if (remarks == null) {
                return;
            }
            this.dataType = 1;
            this.remarks = remarks;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_tag, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            switch (dataType) {
                case 0:
                    final MTag tag = mData.get(position);
                    holder.checkBox.setText(tag.getTagContent());
                    // The old listener is removed before setChecked. Otherwise, restoring the
                    // state on a recycled holder would fire the previous item's listener and add
                    // or remove the wrong tag.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    // contains and remove rely on the equality MTag defines, so an equal but
                    // distinct object counts as the same selection.
                    boolean tagChecked = selectedTags.contains(tag);
                    holder.checkBox.setChecked(tagChecked);
                    holder.checkBox.setTextColor(Color.parseColor(tagChecked ? "#60AFF1" : "#666666"));
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int color = Color.parseColor(isChecked ? "#60AFF1" : "#666666");
                            if (isChecked) {
                                // The contains check keeps duplicates out of the list if the
                                // callback fires for a tag that is already selected.
                                if (!selectedTags.contains(tag)) {
                                    selectedTags.add(tag);
                                }
                            } else {
                                selectedTags.remove(tag);
                            }
                            holder.checkBox.setTextColor(color);
                            holder.checkBox.setText(holder.checkBox.getText());
                        }
                    });
                    break;

                case 1:
                    final MRemarks remark = remarks.get(position);
                    holder.checkBox.setText(remark.getRemarksName());
                    // This branch mirrors the tag branch, using selectedRemarks and the remark
                    // name.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    boolean remarkChecked = selectedRemarks.contains(remark);
                    holder.checkBox.setChecked(remarkChecked);
                    holder.checkBox.setTextColor(Color.parseColor(remarkChecked ? "#60AFF1" : "#666666"));
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int color = Color.parseColor(isChecked ? "#60AFF1" : "#666666");
                            if (isChecked) {
                                if (!selectedRemarks.contains(remark)) {
                                    selectedRemarks.add(remark);
                                }
                            } else {
                                selectedRemarks.remove(remark);
                            }
                            holder.checkBox.setTextColor(color);
                            holder.checkBox.setText(holder.checkBox.getText());
                        }
                    });

                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Any other dataType shows no items.
            switch (dataType) {
                case 0:
                    return mData.size();
                case 1:
                    return remarks.size();
            }
            return 0;
        }

    }

    private class TagViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;


        private TagViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkTagContent);
            // Each cell gets a third of the width left after two spacings. A measuredWidth of 1080
            // and an itemSpacing of 45 give (1080 - 90) / 3 = 330 px.
            checkBox.getLayoutParams().width = (measuredWidth - itemSpacing * 2) / 3;
        }
    }
}
