/*
 * Shows a month's order totals per category as a bar chart and a list. The hosting activity's
 * year-month selection or a swipe refresh runs loadCategory, which hides the old results, cancels
 * any request still in flight and queues a new one. CategoryOrdersCallback sorts the reply and
 * writes colours into the colors list by item position. It then passes the amounts to updateChart
 * and the items and their total to the adapter. initColors builds colors before the adapter is
 * created, and that same list object is given to the adapter, so the chart and the list read
 * colours by the same positions.
 */
package app.statistic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.LoyaltyConditionAdapter;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.it.swip.R;
import com.it.swip.ui.activity.statistic.StatisticActivity;

import app.binding.StatisticByCategoryBinding;

import app.display.FormatUtils;
import app.display.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sheet.RoundedBarRenderer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiClient;
import store.CategoryTotal;
import ui.fragment.base.BaseFragment;

public class OrdersByCategoryFragment extends BaseFragment {

    /**
     * The fixed palette is placed first in colors, so in a sorted reply items 0 to 18 start with
     * CHART_COLORS[0] to CHART_COLORS[18]. defaultColor relies on this order.
     */
    public static final int[] CHART_COLORS = {
            Color.parseColor("#FFA726"),
            Color.parseColor("#66BB6A"),
            Color.parseColor("#EF5350"),
            Color.parseColor("#29B6F6"),
            Color.parseColor("#5bca89"),
            Color.parseColor("#6889ff"),
            Color.parseColor("#7666cc"),
            Color.parseColor("#ff6b6b"),
            Color.parseColor("#ffd035"),
            Color.parseColor("#fb70a3"),
            Color.parseColor("#F1780F"),
            Color.parseColor("#e74c3c"),
            Color.parseColor("#405980"),
            Color.parseColor("#76AE00"),
            Color.parseColor("#2A6D82"),
            Color.parseColor("#D9508A"),
            Color.parseColor("#0745FE"),
            Color.parseColor("#FEF778"),
            Color.parseColor("#6AA786")
    };

    private StatisticByCategoryBinding binding;
    private LoyaltyConditionAdapter adapter;
    /**
     * Built once per view in initColors. onResponse overwrites entries in place by position, and
     * an item without a valid server colour gets the default entry back.
     */
    private ArrayList<Integer> colors;
    private List<String> months;

    /**
     * Only the latest request is kept, so loadCategory can cancel it before starting another and
     * onDetach can cancel it when the fragment leaves.
     */
    private Call<List<CategoryTotal>> call;
    /**
     * Holds the last key passed to loadCategory. It stays empty until the first selection, and
     * reloadCategory treats empty as nothing to refresh.
     */
    private String selectedCategory = "";

    /**
     * Hides the chart and list and empties the adapter, so results for the previous selection
     * don't stay on screen while the new request runs. onResponse makes both visible again only
     * for a non-empty reply.
     */
    private void clearChart() {
        binding.chart.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);

        adapter.setTotal(0);
        adapter.setItems(new ArrayList<>());
    }

    /**
     * Precondition: the key's suffix must parse as an int from 1 to months.size(). For example, a
     * suffix of 3 shows months.get(2). Any other suffix throws before a request is made.
     */
    private void loadCategory(String category) {
        selectedCategory = category;
        // The characters after the first four give the month number
        int monthNumber = Integer.parseInt(category.substring(4));
        String date = months.get(monthNumber - 1);
        binding.dateRange.setText(date);

        clearChart();

        // Cancelling the previous request keeps its reply from arriving late and overwriting the
        // reply for this selection.
        if (call != null) {
            call.cancel();
        }
        call = ApiClient.INSTANCE.getEndpoint().ordersByCategory(category);
        call.enqueue(new CategoryOrdersCallback());

        // The refresh spinner stops as soon as the request is queued, not when its reply arrives.
        binding.swipeLayout.setRefreshing(false);
    }


    private class CategoryOrdersCallback implements Callback<List<CategoryTotal>> {

        @Override
        public void onResponse(Call<List<CategoryTotal>> call, Response<List<CategoryTotal>> response) {
            // binding is null once onDestroyView has run, so a reply that arrives after the view
            // is gone is dropped.
            if (binding == null) return;
            if (response.isSuccessful()) {
                List<CategoryTotal> body = response.body();
                // An empty or missing body leaves the chart and list hidden, as clearChart left
                // them.
                if (body == null || body.isEmpty()) return;

                binding.chart.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);

                // Sorts descending by amount, so the largest category comes first in both chart
                // and list, and colour index i matches body item i.
                Collections.sort(body, (o1, o2) -> Double.compare(o2.getAmount(), o1.getAmount()));

                ArrayList<Double> amounts = new ArrayList<>();
                double total = 0;
                for (CategoryTotal item : body) {
                    total += item.getAmount();
                    amounts.add(item.getAmount());
                    try {
                        int color = Color.parseColor(item.getColor());
                        // amounts.size() - 1 is the current item's index. A server colour replaces
                        // the palette entry there; one that fails to parse restores the default
                        // entry at that position.
                        colors.set(amounts.size() - 1, color);
                    } catch (Exception ignored) {
                        // An index past the end of colors also makes set throw. That lands here,
                        // and this check skips it, so items beyond the palette get no entry of
                        // their own.
                        int index = amounts.size() - 1;
                        if (index < colors.size()) {
                            colors.set(index, defaultColor(index));
                        }
                    }
                }
                updateChart(amounts);

                adapter.setTotal(total);
                adapter.setItems(body);
            }
        }

        @Override
        public void onFailure(Call<List<CategoryTotal>> call, Throwable t) {

        }
    }

    private void onBackClick(View view) {
        navigateBack();
    }

    public static OrdersByCategoryFragment newInstance() {
        return new OrdersByCategoryFragment();
    }

    private void reloadCategory() {
        if (!selectedCategory.isBlank()) {
            loadCategory(selectedCategory);
        } else {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Adds one bar per amount, in the given order, with emptyCount padding bars on each side. For
     * example, two amounts become x = 0,1 (empty), 2,3 (data), 4,5 (empty). Three amounts become x
     * = 0 (empty), 1 to 3 (data), 4 (empty). One amount, or five or more, get no padding.
     */
    private void updateChart(ArrayList<Double> dataList) {
        ArrayList<BarEntry> yValues = new ArrayList<>();
        // Small data sets get empty bars on both sides so the real bars stay centred
        int emptyCount = 0;
        switch (dataList.size()) {
            case 2:
                emptyCount = 2;
                break;
            case 3:
            case 4:
                emptyCount = 1;
                break;
        }
        int i = 0;
        for (i = 0; i < emptyCount; i++) {
            yValues.add(new BarEntry(i, 0));
        }
        for (Double item : dataList) {
            yValues.add(new BarEntry(i, item.floatValue()));
            i++;
        }

        // j starts after the last data bar and stops at dataList.size() + 2 * emptyCount, which
        // adds the trailing empty bars.
        for (int j = i; j < dataList.size() + 2 * emptyCount; j++) {
            yValues.add(new BarEntry(j, 0));
        }

        BarDataSet set = new BarDataSet(yValues, null);
        // The leading empty bars are drawn transparent
        switch (emptyCount) {
            case 2:
                List<Integer> colorSet = new ArrayList<Integer>();
                colorSet.add(0x00000000);
                colorSet.add(0x00000000);
                colorSet.addAll(colors);
                set.setColors(colorSet);
                break;
            case 1:
                colorSet = new ArrayList<Integer>();
                colorSet.add(0x00000000);
                colorSet.addAll(colors);
                set.setColors(colorSet);
                break;
            case 0:
                set.setColors(colors);
                break;
        }

        float screenWidth = 1f * FormatUtils.getScreenWidth(getBaseActivity());
        float barWidth = (1f * FormatUtils.dpToPx(getBaseActivity(), 41));
        // For up to six bars, the width is 41dp in pixels times the bar count, divided by the
        // screen width, giving x-axis units. For example, 82 px for 41dp, six bars and a 1080 px
        // screen give 82*6/1080 ≈ 0.46. Larger sets use a fixed 0.85.
        if (yValues.size() <= 6) {
            barWidth = barWidth * yValues.size() / screenWidth;
        } else {
            barWidth = 0.85f;
        }

        BarData data = new BarData(set);
        data.setBarWidth(barWidth);
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftYAxis = binding.chart.getAxisLeft();
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawLabels(false);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setAxisMinimum(0f);


        YAxis rightYAxis = binding.chart.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawLabels(false);
        rightYAxis.setDrawZeroLine(false);
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setAxisMinimum(0f);


        binding.chart.getDescription().setEnabled(false);
        binding.chart.setMaxVisibleValueCount(6);
        binding.chart.setPinchZoom(false);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setHighlightPerTapEnabled(false);
        binding.chart.setHighlightFullBarEnabled(false);
        binding.chart.setHighlightPerDragEnabled(false);
        binding.chart.setDrawGridBackground(false);

        binding.chart.animateX(1500);

        Legend l = binding.chart.getLegend();
        l.setEnabled(false);

        binding.chart.setDrawBarShadow(false);
        binding.chart.setRenderer(new RoundedBarRenderer(binding.chart, binding.chart.getAnimator(), binding.chart.getViewPortHandler(), 10));

        // Clears any earlier highlight before the new data is set.
        binding.chart.highlightValues(null);
        binding.chart.setData(data);
    }

    /**
     * Concatenates CHART_COLORS and four ColorTemplate arrays in a fixed order, and onResponse
     * later overwrites entries by position. It must run before the adapter is created, since the
     * adapter receives this list.
     */
    private void initColors() {
        colors = new ArrayList<>();
        for (int colorId : CHART_COLORS) {
            colors.add(colorId);
        }

        for (int colorId : ColorTemplate.MATERIAL_COLORS) {
            colors.add(colorId);
        }

        for (int colorId : ColorTemplate.JOYFUL_COLORS) {
            colors.add(colorId);
        }

        for (int colorId : ColorTemplate.COLORFUL_COLORS) {
            colors.add(colorId);
        }

        for (int colorId : ColorTemplate.PASTEL_COLORS) {
            colors.add(colorId);
        }

    }

    /**
     * Returns the entry initColors put at index by walking the same palettes in the same order and
     * subtracting each palette's length. For example, index 19 is past the 19 CHART_COLORS,
     * becomes 0, and returns MATERIAL_COLORS[0]. An index past every palette throws
     * IndexOutOfBoundsException.
     */
    private static int defaultColor(int index) {
        int[][] palettes = {CHART_COLORS, ColorTemplate.MATERIAL_COLORS, ColorTemplate.JOYFUL_COLORS,
                ColorTemplate.COLORFUL_COLORS, ColorTemplate.PASTEL_COLORS};
        for (int[] palette : palettes) {
            if (index < palette.length) return palette[index];
            index -= palette.length;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StatisticByCategoryBinding.inflate(getLayoutInflater(), container, false);

        // The fragment receives selections only when hosted by StatisticActivity. The observer is
        // registered with the view's lifecycle owner, and each value it delivers goes to
        // loadCategory.
        if (requireActivity() instanceof StatisticActivity) {
            ((StatisticActivity) requireActivity()).observeYearMonth(getViewLifecycleOwner(), this::loadCategory);
        }
        binding.datePick.setOnClickListener(this::onBackClick);

        // loadCategory indexes these month names by month number minus one.
        months = Arrays.asList(getResources().getStringArray(R.array.months));

        initColors();
        adapter = new LoyaltyConditionAdapter(getBaseActivity(), colors);
        binding.recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity()));

        // A swipe refresh repeats the last selection.
        binding.swipeLayout.setOnRefreshListener(this::reloadCategory);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Going back here means reopening the activity's date picker. Outside StatisticActivity it
     * does nothing.
     */
    public void navigateBack() {
        if (requireActivity() instanceof StatisticActivity) {
            ((StatisticActivity) requireActivity()).showDatePicker();
        }
    }

    /**
     * Cancels any request still running when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (call != null) {
            call.cancel();
        }
    }
}
