package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.calendarlibrary.widget.DayView;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.model.DebugModel;
import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.model.OrderDetailNewModel;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.collect;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blacklist and bus-ticket screens of the other version, opened by class (none has a route). */
public class OtherVersionScreens10bTest extends AppTestCase {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static String tomorrow() {
        return DateUtils.addDays(DateUtils.formatDate(System.currentTimeMillis()), 1);
    }

    /** The texts of the list's rows once it shows at least one (the clock runs on meanwhile). */
    static List<String> rows(RecyclerView list) throws Exception {
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            texts.clear();
            for (TextView view : collect(list, TextView.class, new ArrayList<>())) texts.add(view.getText().toString());
            return !texts.isEmpty();
        });
        return texts;
    }

    @Test
    public void eachScreenOpens() throws Exception {
        loggedIn("13800000101");
        assertTrue(open(AddBlacklistActivity.class, intent(AddBlacklistActivity.class)).isFinishing());   // no order given
        open(BlacklistManagementActivity.class, intent(BlacklistManagementActivity.class));
        open(FuzzMatchActivity.class, intent(FuzzMatchActivity.class));
        open(SearchSiteActivity.class, intent(SearchSiteActivity.class)
                .putExtra("start", "贵阳体育馆客车站").putExtra("end", "安顺客运东站").putExtra("dataTime", tomorrow()));

        // the calendar shows tomorrow's page; the day tapped is its answer, else the day it was given
        CalendarActivity calendar = open(CalendarActivity.class, intent(CalendarActivity.class).putExtra("date", "2030-01-01"));
        String day = tomorrow();
        for (DayView cell : collect(calendar.findViewById(R.id.calendar), DayView.class, new ArrayList<>())) {
            if (cell.getAlpha() == 1f && cell.getText().toString().startsWith(Integer.parseInt(day.substring(8)) + "\n")) {
                cell.performClick();
                break;
            }
        }
        calendar.findViewById(R.id.imgBackData).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        assertEquals(day, shadowOf(calendar).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void driverIsBlacklistedListedAndRemoved() throws Exception {
        loggedIn("13800000102");
        OrderDetailNewModel trip = new Gson().fromJson(StandIn.get().trip("13800000102"), OrderDetailNewModel.class);
        AddBlacklistActivity add = open(AddBlacklistActivity.class, intent(AddBlacklistActivity.class).putExtra("key_order_detail", trip));
        ((EditText) add.findViewById(R.id.add_blacklist_reason_et)).setText("绕路");
        add.findViewById(R.id.add_blacklist_btn).performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return add.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());

        BlacklistManagementActivity list = open(BlacklistManagementActivity.class, intent(BlacklistManagementActivity.class));
        RecyclerView rows = list.findViewById(R.id.blacklist_rv);
        assertTrue(rows(rows).contains("王师傅 贵A·D0001"));
        tapRow(rows, "移出");
        waitFor(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void busesBetweenTwoStationsOnADay() throws Exception {
        loggedIn("13800000103");
        String day = tomorrow();
        SearchSiteActivity search = open(SearchSiteActivity.class, intent(SearchSiteActivity.class)
                .putExtra("start", "贵阳金阳客车站").putExtra("end", "遵义汽车客运中心站").putExtra("dataTime", day));
        List<String> rows = rows(search.findViewById(R.id.rvOrderList));
        assertTrue(rows.containsAll(java.util.Arrays.asList(day + " 07:30", day + " 18:00", "¥75.00", "约3小时", "遵义汽车客运中心站")));
        assertEquals(DateUtils.getWeek(day), ((TextView) search.findViewById(R.id.tv_week)).getText().toString());
        DebugModel route = DaoManager.getInstance().getSession().getDebugModelDao().loadAll().get(0);
        assertEquals("贵阳金阳客车站", route.getStartList());

        // no bus the other way round from the 贵阳体育馆 station
        SearchSiteActivity none = open(SearchSiteActivity.class, intent(SearchSiteActivity.class)
                .putExtra("start", "安顺客运东站").putExtra("end", "贵阳体育馆客车站").putExtra("dataTime", day));
        assertEquals("暂无班次", rows(none.findViewById(R.id.rvOrderList)).get(0));
    }

    @Test
    public void stationsFoundByKeywordAndPicked() throws Exception {
        loggedIn("13800000104");
        FuzzMatchActivity fuzz = open(FuzzMatchActivity.class, intent(FuzzMatchActivity.class));
        RecyclerView list = fuzz.findViewById(R.id.rvAddress);
        assertEquals("贵阳金阳客车站", rows(list).get(0));              // no keyword: the city's first station
        ((EditText) collect(fuzz.findViewById(R.id.sv_input), EditText.class, new ArrayList<>()).get(0)).setText("tiyu");
        tapRow(list, "贵阳体育馆客车站");
        assertEquals(1, list.getAdapter().getItemCount());          // a page is one station
        assertTrue(fuzz.isFinishing());
        assertEquals("B02", ((MCarLocation) shadowOf(fuzz).getResultIntent().getSerializableExtra("data")).getPlaceId());
    }
}
