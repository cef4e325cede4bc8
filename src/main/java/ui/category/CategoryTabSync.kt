/*
 * Keeps a TabLayout of categories and a vertical product list in step in both directions.
 * setCategories turns the categories into adapter start positions and hooks tab clicks. User
 * scrolling then moves currentCategory and nextCategory through those positions and selects the
 * matching tab. A tab click sets userSelected, so onTabSelected scrolls the list to that category,
 * and scroll tracking stays muted until the list comes to rest.
 */
package ui.category

import app.analytics.Analytics
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.loyalty.MenuFragmentProductsDTO
import com.google.android.material.tabs.TabLayout
import com.it.swip.log.LogManager
import kotlin.math.abs

class CategoryTabSync( mRecyclerView: RecyclerView,  mTabLayout: TabLayout) {


    private var categories: List<MenuFragmentProductsDTO> = ArrayList()

    private val recyclerView : RecyclerView

    private val tabLayout : TabLayout

    /**
     * Last first-visible adapter position handled; checkCategory runs only when this changes.
     */
    private var visiblePosition = 0

    /**
     * Latest scroll state; tabs follow the list only while it is dragging or settling.
     */
    private var scrollState = 0

    /**
     * Indices into categoryPositions; nextCategory is normally currentCategory + 1 and equals it
     * at the last category.
     */
    private var currentCategory = 0

    private var nextCategory=1

    /**
     * Rows before the first category title, so the list is treated as having a header at position
     * 0.
     */
    private val headerOffset = 1

    private var tracking: Boolean

    private val layoutManager: LinearLayoutManager

    /**
     * True from a tab click until the list next goes idle; it gates both the tab-to-scroll and the
     * scroll-to-tab paths.
     */
    private var userSelected : Boolean = false

    private val smoothScroller: RecyclerView.SmoothScroller

    /**
     * Adapter position of each category's title row, in category order.
     */
    private val categoryPositions : MutableList<Int> = ArrayList()
    init {
        recyclerView = mRecyclerView
        tabLayout = mTabLayout
        tracking = true
        // A LinearLayoutManager must already be set on the list before construction; if none is
        // set, this throws.
        layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
            ?: throw RuntimeException(
                "No LinearLayoutManager attached to the RecyclerView.")
        smoothScroller = StartSnapScroller(mRecyclerView.context)


        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs chosen by selectTab during scrolling arrive with userSelected false and are
                // ignored, so they don't start a scroll back.
                if(!userSelected || tab == null) return
                scrollToCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState

                // Ends the user-click phase once the scroll toward the chosen category has
                // stopped.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) userSelected = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (tracking && !userSelected) {
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        var newVisiblePosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                        // When no row is fully visible, such as with one item taller than the
                        // screen, the partly visible first row is used instead.
                        if (newVisiblePosition == RecyclerView.NO_POSITION) {
                            newVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        }

                        // Если сменилась видимая позиция
                        if (newVisiblePosition != visiblePosition && newVisiblePosition >= 0) {
                            visiblePosition = newVisiblePosition
                            checkCategory(visiblePosition)
                        }

                        // информация о том, что в конце дошли по скролу до конца
                        if (!recyclerView.canScrollVertically(1)) {
                            currentCategory = nextCategory
                            selectTab(currentCategory)
                        }
                    }
                }
            }

            private fun checkCategory(itemPosition: Int) {
                try{
                    // Example: with positions [1,5,9], current 0 and next 1, reaching item 5 makes
                    // current 1 and next 2; scrolling back to item 3 sets next to 1 and current to
                    // 0. An empty list throws here and is only logged.
                    if(itemPosition >= categoryPositions[nextCategory]){
                        currentCategory = nextCategory
                        //установка следущей по позиции категории
                        if(nextCategory + 1 <= categoryPositions.size-1 ) nextCategory++
                        selectTab(currentCategory)
                    }
                    //также учитываем headerOffset
                    else if (itemPosition > headerOffset && itemPosition < categoryPositions[currentCategory]){
                        nextCategory = currentCategory
                        //установка предыдущей по позиции категории
                        if(currentCategory - 1 >= 0) currentCategory--
                        selectTab(currentCategory)
                    }
                }catch (e: Exception){
                    LogManager.logError("checkCategory error $e")
                }

            }
        })
    }

    //заполняем список позициями категорий
    private fun fillCategoryPositions(){
        try{
            categoryPositions.clear()
            // Starts one below headerOffset so the first title lands at headerOffset; each
            // category then takes one title row plus one row per product. Example: 3 and 2
            // products give [1, 5].
            var count = headerOffset - 1
            for((index, category) in categories.withIndex()){
                //добавляем к счету 1 на название категорий и подставляем позицию
                //для нее в лист
                count++
                categoryPositions.add(count)
                if(index != categories.size) {
                    for (i in 0 until category.products.size) {
                        count++
                    }
                }
            }
        }catch (e : Exception){
            LogManager.logError("fillCategoriesPositions error $e")
        }
    }

    private fun initUserTabClicks(){
        try{
            if(tabLayout.tabCount == 0) return
            for(i in 0 until tabLayout.tabCount ){
                // Only tabs that exist when setCategories runs get this listener, so tabs must be
                // added first.
                tabLayout.getTabAt(i)?.view?.setOnClickListener(View.OnClickListener(::onUserTabClick))
            }
        }catch (e : Exception){
            LogManager.logError("initUserTabClicks error $e")
        }

    }

    private fun onUserTabClick(view: View?){
        userSelected = true
    }

    private fun selectTab(pos: Int) {
        try{
            val tab = tabLayout.getTabAt(pos)
            // Skips a tab that is already selected so no duplicate selection callback fires.
            if (tab?.isSelected == true) return
            tab?.select()
        }catch (e: Exception){
            LogManager.logError("selectTab pos $pos error $e")
        }
    }

    /**
     * Smooth scroller that aligns the target row's top with the list's top, so the category title
     * ends up first on screen.
     */
    private class StartSnapScroller (context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * Moves the list to a category's title, updating currentCategory and nextCategory first so
     * scroll tracking resumes from there. Moves under 75 rows are smooth; longer ones jump to the
     * neighbouring category on the near side of the target and smooth-scroll the rest. Bad indices
     * or empty positions are caught, logged and reported.
     */
    fun scrollToCategory(categoryIndex: Int) {
        try {
            //позиция предыдущей категории в списке (до скролла)
            val previousPos = categoryPositions[currentCategory]
            val needCategoryPos = categoryPositions[categoryIndex]
            //установка текущей по позиции категории
            currentCategory = categoryIndex
            //установка следущей по позиции категории
            nextCategory = if(currentCategory+1 <= categoryPositions.size-1 ) currentCategory + 1
            else currentCategory

            var difference = previousPos - needCategoryPos
            // Example: going from position 10 to 200 gives a difference of -190, so the list jumps
            // to the title of the category before the target and glides the last stretch.
            if(abs(difference) < 75) {
                smoothScroller.setTargetPosition(needCategoryPos)
                recyclerView.layoutManager?.apply { startSmoothScroll(smoothScroller)}
            }else{
                //промежуточная точка
                val intermediatePos : Int
                if(difference < 0 ){
                   //промежуточная точка перед нужной
                    intermediatePos =
                    if(categoryIndex >= 1)  categoryPositions[categoryIndex-1]
                    else categoryPositions.last()
                }else{
                    //промежуточная точка позиция следующей категории
                    intermediatePos = categoryPositions[nextCategory]
                }
                // The instant jump keeps the animated part short however far apart the categories
                // are.
                recyclerView.scrollToPosition(intermediatePos)
                smoothScroller.setTargetPosition(needCategoryPos)
                recyclerView.layoutManager?.apply { startSmoothScroll(smoothScroller)}
            }
        }catch (t: Throwable) {
            LogManager.logError("scrollToPosition error $t")
            Analytics.recordException(t)
        }
    }

    fun setCategories(categories: List<MenuFragmentProductsDTO>) {
        try{
            this.categories = categories
            // Positions assume the adapter's rows are one header, then a title plus its products
            // for each category.
            fillCategoryPositions()
            //инициализация слушателей на каждой вкладке,
            //что перейти пользователь решил сам
            initUserTabClicks()
        }catch (e: Exception){
            LogManager.logError("setNewList error $e")
        }

    }

    /**
     * With tracking off, scrolling no longer changes the tab, but tab clicks still scroll the
     * list.
     */
    fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
