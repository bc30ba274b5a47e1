/*
 * Shows system messages in item_inventroy rows on top of BaseRecyclerViewAdapter. convert labels
 * every row as a system message and fills in the content, a time formatted to minutes and a
 * weekday name. It shows the new-tip icon only when getStates is true and tags the delete button
 * with the row's position. replaceMessages swaps the contents of the shared mData list in place.
 * getWeekText finds the weekday of a timestamp through getDayCalendar, normalizeMillis and
 * clearTimeOfDay.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MessageInfoModel;
import com.zalronia.colorful_travel.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class InventoryAdapter extends BaseRecyclerViewAdapter<MessageInfoModel> {

    public InventoryAdapter(Context context, List<MessageInfoModel> list) {
        super(context, list, R.layout.item_inventroy);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MessageInfoModel item, int position) {
        final View delButton = holder.getView(R.id.tv_delete);
        // 在convert方法中设置要删除的按钮的Tag
        // 这个Tag后面在给删除按钮设置点击事件的时候要用
        delButton.setTag(position);
        // Views are recycled, so each button gets its delete listener only once; the tag set above
        // is refreshed on every bind, so that listener sees the current position.
        if (!delButton.hasOnClickListeners()) {
            delButton.setOnClickListener(new DeleteClickListener(this));
        }

        TextView tvType = (TextView) holder.getView(R.id.txtMessageType);
        tvType.setText("系统消息");
        TextView tvContent = (TextView) holder.getView(R.id.txtMessageContent);
        tvContent.setText(item.getContent());
        // txtMessageWeek receives DateUtils.formatDateTimeMinutes, and txtMessageTime receives the weekday
        // name from getWeekText.
        TextView tvWeek = (TextView) holder.getView(R.id.txtMessageWeek);
        String week = DateUtils.formatDateTimeMinutes(item.getTime());
        tvWeek.setText(week);

        TextView tvTime = (TextView) holder.getView(R.id.txtMessageTime);
        String time = getWeekText(item.getTime());
        tvTime.setText(time);
        ImageView imgTip = (ImageView) holder.getView(R.id.imgNewTip);
        imgTip.setVisibility(item.getStates() ? View.VISIBLE : View.GONE);


    }


    /**
     * 替换列表
     *
     * @param list 新的消息列表
     */
    public void replaceMessages(List<MessageInfoModel> list) {
        // list must not be null, because addAll throws on null. Since mData is cleared first,
        // passing mData itself leaves it empty.
        this.mData.clear();
        this.mData.addAll(list);
        notifyDataSetChanged();
    }

    OnDeleteListener deleteListener;

    /**
     * 给删除按钮设置点击事件
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    public String getWeekText(long time) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each branch maps one
        // value to its Chinese weekday name. Example: a Monday timestamp gives 2 and returns 星期一.
        Calendar dayCalendar = getDayCalendar(time);
        String weekDayStr = "";
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 7) {
            weekDayStr = "星期六"; //周6
        }
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            weekDayStr = "星期日"; //周日
        }
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 2) {
            weekDayStr = "星期一"; //周一
        }
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 3) {
            weekDayStr = "星期二";
        }
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 4) {
            weekDayStr = "星期三";
        }
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 5) {
            weekDayStr = "星期四";
        }
        if (dayCalendar.get(Calendar.DAY_OF_WEEK) == 6) {
            weekDayStr = "星期五";
        }

        return weekDayStr;


    }


    private static long normalizeMillis(long time) {
        // A ten-digit value is read as seconds and scaled to milliseconds, so 1234567890 becomes
        // 1234567890000; a 13-digit value passes through unchanged. The length check counts a
        // minus sign as a character.
        if (Long.toString(time).length() == 10) {
            return time * 1000;
        } else {
            return time;
        }

    }

    private Calendar getDayCalendar(long dayMillis) {
        // Calendar.getInstance uses the device's default time zone, so the weekday follows the
        // device's zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(normalizeMillis(dayMillis));
        // Setting the time to start of day leaves the weekday unchanged.
        clearTimeOfDay(c);

        return c;

    }

    private void clearTimeOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
