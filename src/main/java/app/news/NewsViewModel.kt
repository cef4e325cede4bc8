/*
 * Backs a news screen that shows either one welcome story or a merchant's full story list.
 * `readIntentExtras` fills `merchantId`, `storeId` and `welcomeBannerId`, and `loadInitialNews`
 * then picks which request to send, so those calls must come in that order. Both loaders use
 * asynchronous Retrofit callbacks and turn each `CustomerStory` into a `NewsModel` on
 * `Dispatchers.Default`. Results, error text and read marks go out through LiveData with
 * `postValue`, because they are produced off the main thread. `screenWidth` should be set before
 * loading, since every item's image height is computed from it when the item is built.
 */
package app.news

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.display.dpToPx
import app.network.ApiClient
import app.stories.CustomerStory
import app.stories.ImagesModel as CustomerStoryImage
import app.stories.MerchantStoryRequestDTO as MerchantStoryRequest
import app.stories.StoriesForCustomerResponseDTO as StoriesForCustomerResponse
import app.types.AspectRatio
import com.it.swip.App
import com.it.swip.log.LogManager
import com.it.swip.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsViewModel : ViewModel() {
    var merchantId: String = ""
        private set
    var storeId: String = ""
        private set
    private var totalNews = 999

    var welcomeBannerId: Long? = null
        private set

    private val _newsLiveData = MutableLiveData<List<NewsModel>>()
    val newsLiveData: LiveData<List<NewsModel>>
        get() = _newsLiveData
    private val _errorLiveData = MutableLiveData<String>()
    val errorLiveData: LiveData<String>
        get() = _errorLiveData
    private val _unreadLiveData = MutableLiveData<Pair<Int, Boolean>>()
    val unreadLiveData: LiveData<Pair<Int, Boolean>>
        get() = _unreadLiveData
    /**
     * Collects items across every page of one paged load, and this same list instance is what gets
     * posted at the end.
     */
    private val newsItemList = arrayListOf<NewsModel>()
    /**
     * Treated as dp, because the height derived from it is converted with `dpToPx`.
     */
    var screenWidth = 360

    private fun getImageUrls(images: List<CustomerStoryImage?>?): List<String> {
        if (images.isNullOrEmpty()) return emptyList()
        // Drops null entries and sorts by `orderIndex` ascending, with `compareValues` placing a
        // null index first; for indexes 2, 0 and null the URLs come out in the order null, 0, 2.
        return images.filterNotNull().sortedWith { o1, o2 -> compareValues(o1.orderIndex, o2.orderIndex) }.map { it.imageUrl }
    }

    private fun buildNewsItem(story: CustomerStory): NewsModel {
        // Missing fields fall back to defaults: id becomes -1, text fields become "", and a
        // missing read flag counts as read.
        return NewsModel(
            storyId = story.id ?: -1,
            pictures = getImageUrls(story.images),
            storeIconUrl = getMerchantLogoUrl(story.merchantLogoId),
            storeName = story.merchantName ?: "",
            title = story.title ?: "",
            description = story.content ?: "",
            isRead = story.read ?: true,
            imageHeight = calculateBadgeMaskHeight(story.aspectRatio)
        )
    }

    private fun calculateBadgeMaskHeight(aspectRatio: AspectRatio?): Int {
        // A missing aspect ratio falls back to 1:1; the height is computed in dp from
        // `screenWidth` and then converted to pixels with the app context.
        val imageHeight = (aspectRatio ?: AspectRatio.ONE_TO_ONE).getHeight(screenWidth)
        return imageHeight.dpToPx(App.appContext())
    }

    private fun getMerchantLogoUrl(logoImageId: String?): String {
        // A null or empty logo id yields "" rather than a bare uploads URL.
        if (logoImageId.isNullOrEmpty()) return ""
        return ApiClient.uploadsUrl + logoImageId
    }

    /**
     * Pages recursively: each non-empty page is appended and triggers a request for the next page
     * with size 500, and only an empty page posts the whole list. For example, if pages 0 and 1
     * return 500 and 120 stories and page 2 returns none, 620 items are posted after three
     * requests. An error on any page posts error text, stops the paging and posts none of the
     * earlier items.
     */
    private fun loadNewsList(page: Int, size: Int) {
        viewModelScope.launch {
            try {
                // `enqueue` returns at once, so the surrounding try only catches failures raised
                // while creating or queuing the call, not those inside the callbacks.
                ApiClient.endpoint.merchantStoriesListGet(merchantId, page, size).enqueue(object : Callback<StoriesForCustomerResponse?> {
                    override fun onResponse(call: Call<StoriesForCustomerResponse?>, response: Response<StoriesForCustomerResponse?>) {
                        try {
                            if (response.isSuccessful) {
                                viewModelScope.launch(Dispatchers.Default) {
                                    // A null body or null `items` counts as an empty page and
                                    // therefore ends the paging.
                                    val filteredStories = response.body()?.items ?: emptyList()

                                    // Ordering applies within a page only, so after appending,
                                    // page 0's read stories come before page 1's unread ones.
                                    val finalOrderIndex = filteredStories.orderStories()
                                    val newNewsItems = finalOrderIndex.map { story ->
                                        buildNewsItem(story = story)
                                    }

                                    newsItemList.addAll(newNewsItems)
                                    var nextPage = page + 1

                                    // An empty page ends the paging
                                    if (filteredStories.isEmpty()) {
                                        Analytics.getLogger("dev_user").log("newsList is empty newsList ${newsItemList.size}")
                                        _newsLiveData.postValue(newsItemList)
                                    } else {
                                        loadNewsList(nextPage, 500)
                                    }
                                }
                            } else {
                                // A non-2xx response posts error text and requests no further
                                // pages.
                                _errorLiveData.postValue("getNewsList is Not Success! response code: ${response.code()}")
                                LogManager.log("merchantStoriesListGet is NOt Successful ${response.code()}")
                            }
                        } catch (e: Exception) {
                            _errorLiveData.postValue("getNewsList catch error $e")
                            LogManager.log("merchantStoriesListGet error $e")
                        }
                    }

                    // Transport-level failures, such as no network, come here rather than to
                    // `onResponse`.
                    override fun onFailure(call: Call<StoriesForCustomerResponse?>, t: Throwable) {
                        _errorLiveData.postValue("getNewsList onFailure $t")
                        LogManager.log("merchantStoriesListGet onFailure $t")
                    }
                })
            } catch (e: Exception) {
                _errorLiveData.postValue("getNewsList error $e")
                LogManager.log("merchantStoriesListGet catch $e")
            }
        }
    }

    // Unread stories first, then read ones; each group by displayOrderIndex descending
    fun List<CustomerStory>.orderStories(): List<CustomerStory> {
        val unreadStories = this.filter { it.read == false }.sortedByDescending { o -> o.displayOrderIndex }
        val readStories = this.filter { it.read == true }.sortedByDescending { o -> o.displayOrderIndex }
        return unreadStories + readStories
    }

    /**
     * `position` is not sent to the server; it is echoed back as (position, true) only when the
     * request succeeds, and a failure is only logged.
     */
    fun markStoryAsRead(storyId: Long, position: Int) {
        viewModelScope.launch {
            ApiClient.endpoint.markStoryAsReadPost(MerchantStoryRequest(storyId))
                .enqueue(object : Callback<Unit> {
                    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                        if (response.isSuccessful) {
                            _unreadLiveData.postValue(Pair(position, true))
                        }
                    }

                    override fun onFailure(call: Call<Unit>, t: Throwable) {
                        LogManager.log("changeUnreadMask onFailure $t")
                    }

                })
        }
    }

    fun loadInitialNews() {
        Analytics.getLogger("dev_user").log("getNews welcomeNewsId $welcomeBannerId")

        // `readIntentExtras` stores -1 when the extra is missing, so both null and -1 mean there
        // is no welcome banner, and the paged list then starts at page 0.
        if (welcomeBannerId != null && welcomeBannerId != -1L) {
            loadWelcomeNews(welcomeBannerId.toString())
        } else {
            loadNewsList(0, 500)
        }
    }

    fun loadWelcomeNews(welcomeBannerId: String) {
        viewModelScope.launch {
            try {
                ApiClient.endpoint.welcomeStoryListGet(welcomeBannerId).enqueue(object : Callback<CustomerStory> {
                    override fun onResponse(call: Call<CustomerStory>, response: Response<CustomerStory>) {
                        try {
                            if (response.isSuccessful) {
                                viewModelScope.launch(Dispatchers.Default) {
                                    val result = response.body()
                                    // A successful response can still have an empty body, which is
                                    // reported as an error.
                                    if (result == null) {
                                        _errorLiveData.postValue("getNewsList catch error result is null")
                                        LogManager.log("merchantStoriesListGet error result is null")
                                        return@launch
                                    }
                                    // The story's merchant is the one its store button opens.
                                    merchantId = result.merchantId ?: ""

                                    // Posts a one-item list directly and leaves `newsItemList`
                                    // untouched.
                                    val newsModelList = listOf(buildNewsItem(story = result))
                                    _newsLiveData.postValue(newsModelList)
                                }
                            } else {
                                _errorLiveData.postValue("getNewsList is Not Success! response code: ${response.code()}")
                                LogManager.log("merchantStoriesListGet is NOt Successful ${response.code()}")
                            }
                        } catch (e: Exception) {
                            _errorLiveData.postValue("getNewsList catch error $e")
                            LogManager.log("merchantStoriesListGet error $e")
                        }
                    }

                    override fun onFailure(call: Call<CustomerStory>, t: Throwable) {
                        _errorLiveData.postValue("getNewsList onFailure $t")
                        LogManager.log("merchantStoriesListGet onFailure $t")
                    }
                })
            } catch (e: Exception) {
                _errorLiveData.postValue("getNewsList error $e")
                LogManager.log("merchantStoriesListGet catch $e")
            }
        }
    }

    /**
     * Must run before `loadInitialNews`, which reads `welcomeBannerId` and sends `merchantId` in
     * the list request.
     */
    fun readIntentExtras(intent: Intent) {
        merchantId = intent.getStringExtra("merchantId") ?: ""
        storeId = intent.getStringExtra("storeId") ?: ""
        totalNews = intent.getIntExtra("total_news", 999)
        welcomeBannerId = intent.getLongExtra("WELCOME_BANNER_ID", -1)

        // A zero or negative count falls back to 999, the same value used when the extra is
        // absent.
        if (totalNews <= 0) totalNews = 999
    }
}
