/*
 * Static factories for the app's pickers and pay popups: a single-column option wheel, a
 * departure-time wheel limited to a window that opens shortly after now, and the two pay popups.
 * The picker methods only configure the bigkoo pickerview builders and return the built view.
 * Showing the view and handling the selection stay with the caller, through the listener passed
 * in. Each call creates a new instance, and nothing is cached.
 */
package com.zalronia.colorful_travel.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalronia.colorful_travel.R;

import java.util.Calendar;
import java.util.List;

/**
 * Name: PickerBuilders
 * <p>
 * Description: Picker 工厂类，产生各种Picker
 * <p>
 */
public class PickerBuilders {

    /**
     * 构造OptionsPickerView
     *
     * @param context 上下文
     * @param title   Picker的标题，选择的东西是什么
     * @param list    Picker的 选项列表
     */
    public static OptionsPickerView buildOptionsPicker(Context context, String title, List<String> list, OnOptionsSelectListener listener) {
        // setSelectOptions(1) preselects the entry at index 1, that is, the second item of list.
        OptionsPickerView optionsPicker = new OptionsPickerBuilder(context, listener)
                .setCancelText(context.getString(R.string.cancel_select))//取消按钮文字
                .setSubmitText(context.getString(R.string.sure))//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setSelectOptions(1)//默认选中项
                .setTitleText(title)//标题
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // Only one level is supplied, so the picker shows a single wheel over list.
        optionsPicker.setPicker(list);//一级选择器
        return optionsPicker;
    }

    /**
     * 构造一个TimePickerView
     * @param context 上下文
     * @param listener 回调
     */
    public static TimePickerView buildTimePicker(Context context, OnTimeSelectListener listener) {
        //时间选择器
        Calendar date = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient by default, so a minute value past 59 rolls into the next hour: at
        // 10:50 the start becomes 11:25.
        startDate.set(Calendar.MINUTE, startDate.get(Calendar.MINUTE) + 35);

        Calendar endDate = Calendar.getInstance();
        // Adding 48 to HOUR likewise rolls over two whole days; with the next line, at 10:50 the
        // end becomes 11:25 two days later, a 48-hour window that opens 35 minutes from now.
        endDate.set(Calendar.HOUR, endDate.get(Calendar.HOUR) + 48);
        endDate.set(Calendar.MINUTE, endDate.get(Calendar.MINUTE) + 35);

        // The type array follows year, month, day, hour, minute, second, so only the month, day,
        // hour and minute wheels are shown; the labels use the same six-field order, and
        // setRangDate bounds the wheels to startDate through endDate.
        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{false, true, true, true, true, false})
                .setCancelText(context.getString(R.string.cancel_select))//取消按钮文字
                .setSubmitText(context.getString(R.string.sure))//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText(context.getString(R.string.tip_select_take_on_time))//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)
                .setDate(date)
                .setRangDate(startDate,endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        return pvTime;
    }

    /**
     * 工厂方法，产生带支付选项的PopupWindow
     * @param activity Activity,用于设置窗口透明度
     * @return 带支付选项的PopupWindow
     */
    public static DriverPayPopup newDriverPayPopup(Activity activity, DriverPayPopup.PayListener listener) {
        // Returns a new popup on each call; the caller still has to call bindOrder and show it.
        return new DriverPayPopup(activity, listener);
    }

    /**
     * 工厂方法，产生带支付选项的PopupWindow
     * @param activity Activity,用于设置窗口透明度
     * @return 带支付选项的PopupWindow
     */
    public static CityPayPopup newCityPayPopup(Activity activity, CityPayPopup.CityPayListener listener) {

        // Returns a new popup without driver details, whose text is filled later through setPrice
        // and the coupon setters.
        return new CityPayPopup(activity, listener);
    }
}
