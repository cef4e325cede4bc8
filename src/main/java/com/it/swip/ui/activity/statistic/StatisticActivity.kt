/*
 * Shows the loyalty statistics for one month. A year-month key in yearMonthLiveData triggers
 * getStatistic, which first shows any statistic cached in Realm, then asks the server for fresh
 * data and shows and caches the reply. showStatisticOf switches between the pager and an empty
 * placeholder and fills in the saved amount. The two fragments must be restored or created before
 * the pager is set up. onCreate sets the current month before observing it, so the first fetch
 * happens once the activity starts; onDestroy cancels the pending call and drops the binding and
 * fragment references.
 */
package com.it.swip.ui.activity.statistic

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.binding.ActivityStatisticsBinding
import app.db.RealmController
import app.display.FormatUtils
import app.network.ApiClient
import app.statistic.OrdersByCategoryFragment
import app.statistic.OrdersByDateFragment
import app.store.OrderTypesResponse
import app.ui.tabs.MainPagerAdapter
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.LoyaltyStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class StatisticActivity : BaseActivity() {

    companion object

    /**
     * Only the latest request is kept: a new month cancels the previous call before replacing it.
     * Retrofit reports a cancelled call through onFailure, which only logs.
     */
    private var statisticCall: Call<OrderTypesResponse>? = null

    /**
     * Builds the month key as a four-digit year followed by a two-digit month, used both for Realm
     * lookups and for the server request.
     */
    private val dateFormat = SimpleDateFormat("yyyyMM")
    private val yearMonthLiveData = MutableLiveData<String>()

    /**
     * Last date chosen in the picker, passed back as its default so the dialog reopens on the same
     * month.
     */
    private var selectedDate: Date = Date()

    private fun getStatistic(yearMonth: String) {
        // Cached data is shown first and may later be replaced by the server reply; if nothing is
        // cached, the screen waits for the reply.
        lifecycleScope.launch {

            //получаем сохраненную статистику
            val statistic = async {
                RealmController.getInstance(this@StatisticActivity).getStatisticAsync(yearMonth)
            }.await()
            //если имеется статистика
            if (statistic != null)
            //выводим ее на экран
                showStatisticOf(statistic)

            // сохраняем запрос к серверу, чтобы его можно было прервать когда, к примеру, выходим на другой экран
            statisticCall?.cancel()
            statisticCall = ApiClient.endpoint.statistic(yearMonth)

            // выполнить запрос
            statisticCall?.enqueue(
                StatisticResponseCallback(yearMonth)
            )
        }
    }

    /**
     * Keeps the month it was created for, so the stored LoyaltyStats stays keyed to the requested
     * month even if the selection changes before the reply arrives.
     */
    inner class StatisticResponseCallback(
        private val yearMonth: String
    ) : Callback<OrderTypesResponse> {

        /**
         * реакция на неудачу
         */
        override fun onFailure(call: Call<OrderTypesResponse>, t: Throwable) {
            // On failure the cached statistic, if any, stays on screen.
            LogManager.log(message = "StatisticResponseCallback onFailure error $t")
        }

        /**
         * обработка ответа сервера
         */
        override fun onResponse(
            call: Call<OrderTypesResponse>,
            response: Response<OrderTypesResponse>
        ) {
            // Non-successful responses are ignored, so the screen keeps the cached view.
            if (!response.isSuccessful) return

            // если ответ есть, то приводим его к типу LoyaltyStats
            val resp = response.body()

            timber.log.Timber.tag("stat_debug").d("StatisticResponseCallback onResponse resp $resp")

            // если нет - ничего
            if (resp == null) return

            // есть - логику обрабатываем
            val statistic = LoyaltyStats(yearMonth, resp)

            // выводим на экран
            showStatisticOf(statistic)

            // и сохраняем
            lifecycleScope.launch(Dispatchers.IO) {
                // Written on the IO dispatcher after display, so showing does not wait for the
                // write; the next getStatistic for this month finds it in the cache.
                RealmController.getInstance(this@StatisticActivity).saveStatistic(statistic)
            }
        }
    }


    private var bindingFragment: OrdersByCategoryFragment? = null
    private var chartFragment: OrdersByDateFragment? = null

    /**
     * After recreation the fragment manager already holds the fragments, so they are found by type
     * and reused rather than created again; if several share a type, the last one wins.
     */
    private fun restoreFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {

            supportFragmentManager.fragments.forEach { fragment ->
                when (fragment) {
                    is OrdersByDateFragment -> {
                        chartFragment = fragment
                    }
                    is OrdersByCategoryFragment -> {
                        bindingFragment = fragment
                    }
                }
            }

        } else {
            bindingFragment = OrdersByCategoryFragment.newInstance()
            chartFragment = OrdersByDateFragment.newInstance()
        }
    }

    private var binding: ActivityStatisticsBinding? = null

    /**
     * Example: overallPurchasesOriginal 0 shows only the placeholder; otherwise cashback 50 +
     * discount 30 + withdrawn points 20 gives 100, formatted and followed by the ruble sign.
     */
    private fun showStatisticOf(statistic: LoyaltyStats) {

        timber.log.Timber.tag("stat_debug").d("statistic.overallPurchasesOriginal ${statistic.overallPurchasesOriginal}")

        if (statistic.overallPurchasesOriginal <= 0) {
            setStatisticVisible(false)
            return
        }

        setStatisticVisible(true)

        val saved = statistic.cashback +
                statistic.discount +
                statistic.withdrawPointsInMonetary

        binding?.statSaved?.setText(FormatUtils.formatAmount(saved) + " \u20BD")
    }

    /**
     * Lets other components receive each month change under their own lifecycle.
     */
    fun observeYearMonth(lifecycleOwner: LifecycleOwner, observer: Observer<String>) {
        yearMonthLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Only month and year are offered. A pick updates selectedDate and pushes the new key into
     * yearMonthLiveData, which reaches getStatistic through the observer set in onCreate. Errors
     * raised while building or showing the dialog go to the error bottom sheet.
     */
    fun showDatePicker() {
        try {
            com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog.Builder(this)
                .bottomSheet()
                .curved()
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayYears(true)
                .displayMonth(true)
                .mainColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryV2))
                .defaultDate(selectedDate)
                .listener { date ->
                    selectedDate = date
                    val calendar = Calendar.getInstance()
                    calendar.time = selectedDate
                    yearMonthLiveData.value = dateFormat.format(calendar.time)
                }
                .display()
        } catch (t: Throwable) {
            showBottomSheetSomethingWentWrong(t)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timber.log.Timber.tag("screens_swip_app").d("StatisticActivity")
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        binding = ActivityStatisticsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setSupportActionBar(binding?.toolbar)

        // Must run before setupViewPager, which hands these fragments to the adapter.
        restoreFragments(savedInstanceState)

        setupViewPager()

        binding?.statBackBtn?.setOnClickListener {
            finish()
        }

        // Set before observing: the observer receives this value once the activity is started.
        // LiveData delivers a repeated value too, so picking the same month fetches again.
        yearMonthLiveData.value = dateFormat.format(Calendar.getInstance().time)

        yearMonthLiveData.observe(this) { yearMonth ->
            getStatistic(yearMonth)
        }
    }


    /**
     * The pager and the tab layout follow each other: swiping selects the matching tab, and
     * tapping a tab moves the pager.
     */
    private fun setupViewPager() {
        val adapter = MainPagerAdapter(this).apply {
            setFragments(
                bindingFragment,
                chartFragment
            )
        }

        binding?.let {

            with(it.statViewPager) {
                this.adapter = adapter

                registerOnPageChangeCallback(
                    object : ViewPager2.OnPageChangeCallback() {

                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            binding?.statTablayout?.getTabAt(position)?.select()
                        }
                    }
                )

                // Opens on the second page, which is chartFragment in the order passed to
                // setFragments.
                this.setCurrentItem(1)
            }

            it.statTablayout.addOnTabSelectedListener(
                ViewPagerTabListener(it)
            )
        }
    }

    /**
     * The pager and toolbar layout are always shown or hidden together, and the empty placeholder
     * takes the opposite state.
     */
    private fun setStatisticVisible(visible: Boolean) {
        binding?.let {
            val vis = if (visible) View.VISIBLE else View.GONE
            it.statViewPager.visibility = vis
            it.toolbarLayout.visibility = vis
            it.statEmptyPlaceholder.visibility = if (!visible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the pending request so its callback does not update this destroyed activity.
        statisticCall?.cancel()

        binding = null

        bindingFragment = null
        chartFragment = null
    }
}
