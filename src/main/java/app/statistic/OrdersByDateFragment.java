/*
 * Shows a month's daily order totals as a list. The hosting activity's year-month selection or a
 * swipe refresh runs loadDate, which hides the list, cancels any earlier request and queues a new
 * one. DateOrdersCallback sorts the reply, hands it to the adapter and scrolls to the top.
 * Detaching cancels the pending request.
 */
package app.statistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.it.swip.App;
import com.it.swip.R;
import com.it.swip.log.LogManager;
import com.it.swip.ui.activity.statistic.StatisticActivity;

import app.binding.FragmentStatisticByPurchasesBinding;

import app.display.DividerItemDecoration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.DateOrdersAdapter;
import app.network.ApiClient;
import store.DailyTotal;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.fragment.base.BaseFragment;

public class OrdersByDateFragment extends BaseFragment {
    private FragmentStatisticByPurchasesBinding binding;
    private DateOrdersAdapter adapter;
    private List<String> months;

    private Call<List<DailyTotal>> call;
    private String selectedDate = "";

    /**
     * Hides only the list. It stays hidden when a reply is empty, missing or unsuccessful.
     */
    private void hideEmptyView() {
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Precondition: the characters after the first four must parse as a month number from 1 to
     * months.size(). Otherwise parseInt or months.get throws before any request is made.
     */
    private void loadDate(String date) {
        selectedDate = date;
        // The characters after the first four give the month number
        int monthNumber = Integer.parseInt(date.substring(4));
        String month = months.get(monthNumber - 1);
        binding.dateRange.setText(month);

        hideEmptyView();

        // Cancelling the previous request keeps its late reply from replacing the list for this
        // selection.
        if (call != null) {
            call.cancel();
        }
        call = ApiClient.INSTANCE.getEndpoint().ordersByDate(date);
        call.enqueue(new DateOrdersCallback());

        // The spinner stops as soon as the request is queued, not when its reply arrives.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private class DateOrdersCallback implements Callback<List<DailyTotal>> {
        @Override
        public void onResponse(Call<List<DailyTotal>> call, Response<List<DailyTotal>> response) {
            try {
                if (response.isSuccessful()) {
                    List<DailyTotal> body = response.body();
                    if (body == null || body.isEmpty()) return;

                    binding.recyclerView.setVisibility(View.VISIBLE);

                    // Reverses DailyTotal's natural ordering, so the item that compares highest
                    // comes first. Scrolling to position 0 then keeps that item in view.
                    Collections.sort(body, Collections.reverseOrder());
                    adapter.setItems(body);

                    binding.recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
                // Any exception while handling the reply is logged instead of propagating.
                LogManager.INSTANCE.sendLog("OrdersByDateCallback onResponse error " + e, App.Companion.getLogSource(), "bug_swip_app");
            }
        }

        @Override
        public void onFailure(Call<List<DailyTotal>> call, Throwable t) {

        }
    }

    private void onBackClick(View view) {
        navigateBack();
    }

    public static OrdersByDateFragment newInstance() {
        return new OrdersByDateFragment();
    }

    /**
     * A swipe repeats the last selection. With no selection yet, it only stops the spinner.
     */
    private void reloadDate() {
        if (!selectedDate.isBlank()) {
            loadDate(selectedDate);
        } else {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStatisticByPurchasesBinding.inflate(getLayoutInflater(), container, false);
        binding.datePick.setOnClickListener(this::onBackClick);

        // Selections arrive only when hosted by StatisticActivity, and each delivered value goes
        // to loadDate.
        if (requireActivity() instanceof StatisticActivity) {
            ((StatisticActivity) requireActivity()).observeYearMonth(getViewLifecycleOwner(), this::loadDate);
        }

        months = Arrays.asList(getResources().getStringArray(R.array.months));

        adapter = new DateOrdersAdapter(getBaseActivity());
        binding.recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity()));

        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadDate);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Going back reopens the activity's date picker. Under any other activity it does nothing.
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
