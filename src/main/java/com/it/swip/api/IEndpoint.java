package com.it.swip.api;

import app.pickup.model.OrderValidationResponse;

import app.referral.CreateReferralLink;
import app.referral.ReferralLink;
import referral.ReferralRelationship;
import referral.ReferralRelationshipRequest;
import app.referral.SharedLink;

import app.loyalty.MerchantProgram;

import app.request2.CardBindRequest;
import app.request2.CardSessionRequest;
import app.request2.CodeRequest;
import app.request2.CryptogramRequest;
import app.request2.DeviceLoginRequest;
import app.request2.FeedbackRequest;
import app.request2.LoginRequest;
import app.request2.NewPhoneRequest;
import app.request2.PasswordChangeRequest;
import app.request2.PaymentRequest;
import app.request2.PhoneRequest;
import app.request2.ProfileImage;
import app.request2.RatingRequest;
import app.request2.RegistrationRequest;
import app.request2.UserProfile;

import app.stories.CustomerStory;
import app.stories.CustomerStoryBanner;
import app.stories.MerchantStoryRequestDTO;
import app.stories.StoriesForCustomerResponseDTO;

import app.store.AuthResponse;
import response.CodeResponse;
import app.store.DeferredPaymentStatus;
import response.DocumentResponse;
import app.store.ListItem;
import app.store.LoyaltyConditionDetails;
import app.store.MerchantStoreLightModel;
import app.store.NearestStoreResponse;
import app.store.OrderPaymentResponse;
import app.store.OrderTypesResponse;
import store.CategoryTotal;
import store.DailyTotal;
import app.store.PhotoUploadResponse;
import app.store.ProfileResponse;
import response.PublicKeyResponse;
import app.store.StoreResponse;
import response.ThreeDsResultResponse;

import com.it.swip.model.ActionEvent;
import com.it.swip.model.DiscountCard;
import com.it.swip.model.Event;
import com.it.swip.model.IntegrationConfig;
import com.it.swip.model.OrderLightModel;
import com.it.swip.model.ProductGroup;
import com.it.swip.model.ProgramStore;
import com.it.swip.model.PromoBanner;
import com.it.swip.model.SmartBanner;
import com.it.swip.model.payment_cards.PaymentCard;
import com.it.swip.model.referral.ReferrerDashboard;
import com.it.swip.model.response.OrderResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import push.PushTokenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import points.PointsResponse;
import points.SegmentConditionsResponse;

/**
 * Retrofit service for the backend API. Each method only builds a Call, and nothing is sent until
 * execute() or enqueue(). A Call can run once, so clone() it to retry. Paths with a leading slash
 * resolve from the host root and drop any path part of the base URL. Paths without one resolve
 * relative to the base URL. Keep this in mind when the base URL has a path prefix. Null values
 * passed to Query parameters are left out of the URL. Path values are URL-encoded before
 * substitution.
 */
public interface IEndpoint {

    /**
     * Enter phone number
     *
     * @param body
     */
    @POST("v2/signups")
    Call<AuthResponse> phone(@Body NewPhoneRequest body);

    /**
     * Resend verification code
     */
    @POST("sms-messages")
    Call<Void> resendCode();

    /**
     * Refresh authorization
     */
    @PUT("auth")
    Call<AuthResponse> authRefresh();

    /**
     * Set pincode
     *
     * @param body
     */
    @PUT("/profile/pincode")
    Call<Object> setSelfieToPayPassword(@Body CodeRequest body);

    /**
     * Purpose: This endpoint is used for confirmation of correct order payment.
     *
     * @param orderId order id
     */
    @POST("dt-orders/{id}/validate")
    Call<OrderValidationResponse> checkCorrectOrderPost(@Path("id") String orderId);


    /**
     * Purpose: This endpoint gives possibility to set payment card as default.
     *
     * @param id
     * @return ok
     */
    @POST("payment-cards/{id}/actions/set-as-default")
    Call<Void> setAsDefaultCard(@Path("id") String id);

    /**
     * Purpose: This endpoint gives possibility to unset payment card as default.
     *
     * @param id
     * @return ok
     */
    @POST("payment-cards/{id}/actions/unset-as-default")
    Call<Void> unsetAsDefaultCard(@Path("id") String id);

    /**
     * Deletes payment card
     */
    @DELETE("payment-cards/{id}")
    Call<Void> deletePaymentCard(@Path("id") String id);

    /**
     * verificationV2
     */
    @POST("v2/signup-verifications")
    Call<CodeResponse> code(@Body CodeRequest body);

    /**
     * Returns the raw body with no converter. The caller must read and close the ResponseBody, or
     * the connection is not released.
     */
    @GET("/encryption-public-key")
    Call<ResponseBody> getPublicKeyGet();


    /**
     * payOrderNew
     */
    @POST("orders/{id}/cryptogram-payments")
    Call<OrderPaymentResponse> payOrderNew(@Path("id") String id, @Body CryptogramRequest body);


    /**
     * authSignupDevices
     */
    @POST("v2/signup-devices")
    Call<AuthResponse> authSignupDevices(@Body DeviceLoginRequest body);


    /**
     * GET overload of profile(). The PUT version below shares the same name and path but takes a
     * body.
     */
    @GET("profile")
    Call<ProfileResponse> profile();

    /**
     * authPost
     */
    @POST("auth")
    Call<AuthResponse> authPost(@Body LoginRequest body);

    /**
     * Deletes profile
     * Purpose: This endpoint gives possibility to delete profile.
     *
     * @return ok
     */
    @DELETE("/profile")
    Call<Void> deleteProfile();


    /**
     * ordersByCategory
     */
    @GET("orders-by-category")
    Call<List<CategoryTotal>> ordersByCategory(@Query("month") String month);


    /**
     * checkDeferredStatusCall
     */
    @GET("deferred-results/{id}/status")
    Call<DeferredPaymentStatus> checkDeferredStatusCall(@Path("id") String id);

    /**
     * ordersByDate
     */
    @GET("orders-by-date")
    Call<List<DailyTotal>> ordersByDate(@Query("month") String month);


    /**
     * feedback Post
     *
     * @param request FeedbackRequest
     */
    @POST("feedbacks")
    Call<Void> feedbackPost(@Body FeedbackRequest request);


    /**
     * Multipart upload with two parts. "description" is sent as a named part. The file part is a
     * MultipartBody.Part, so the annotation must carry no name: the part supplies its own headers
     * and filename.
     */
    @Multipart
    @POST("uploads")
    Call<PhotoUploadResponse> uploadPhoto(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * {@code PUT v2/signups}
     *
     * @param request registration data
     */
    @PUT("v2/signups")
    Call<AuthResponse> reg(@Body RegistrationRequest request);


    /**
     * Purpose: This endpoint gives possibility to delete loyalty card.
     */
    @DELETE("/merchant-loyalty-cards/{merchantId}")
    Call<Void> deleteLoyaltyCard(@Path("merchantId") String mId);


    /**
     * recalculateOrderWithPointsToWithdrawPost
     *
     * @param request type CardSessionRequest
     * @return type OrderLightModel
     */
    @POST("/qr-code-orders/points-recalculate")
    Call<OrderLightModel> recalculateOrderWithPointsToWithdrawPost(@Body CardSessionRequest request);


    /**
     * getNearestStore
     *
     * @param latitude  latitude
     * @param longitude longitude
     */
    @GET("/merchants/{merchantId}/stores")
    Call<NearestStoreResponse> getNearestStore(@Path("merchantId") String merchantId,
                                               @Query("latitude") Double latitude,
                                               @Query("longitude") Double longitude);


    /**
     * @return type ReferrerDashboard
     */
    @GET("/referrer-dashboard")
    Call<ReferrerDashboard> getReferralStores();


    /**
     * getEvents
     *
     * @return list of events
     */
    @GET("/events")
    Call<List<Event>> getEvents();

    /**
     * eventViewed
     */
    @POST("/events/{eventId}/actions/mark-as-viewed")
    Call<ResponseBody> eventViewed(@Path("eventId") String eventId);


    /**
     * Sends the whole UserProfile and returns the updated profile. profileImage() uses the same
     * PUT path with a different body type, so both requests change the same resource.
     */
    @PUT("profile")
    Call<ProfileResponse> profile(@Body UserProfile body);


    /**
     * Searches stores by merchant name
     */
    @GET("stores/search")
    Call<List<MerchantStoreLightModel>> searchStoresListGet(@Query("latitude") Double latitude,
                                                            @Query("longitude") Double longitude,
                                                            @Query("merchantName") String merchantName);

    /**
     * The code is substituted into the path after URL encoding, so slashes or spaces in it do not
     * split the path.
     */
    @GET("documents/{code}")
    Call<DocumentResponse> getDocument(@Path("code") String code);

    /**
     * Same endpoint as profile(UserProfile). Only the fields present in ProfileImage are
     * serialised, so this request carries the image data rather than the full profile.
     */
    @PUT("profile")
    Call<ProfileResponse> profileImage(@Body ProfileImage body);

    /**
     * Resets password
     */
    @POST("profile/password/actions/reset")
    Call<Void> updatePinCode(@Body PasswordChangeRequest body);

    /**
     * statistic
     */
    @GET("statistic")
    Call<OrderTypesResponse> statistic(@Query("date") String date);

    /**
     * Binding a card returns an OrderPaymentResponse rather than a card. The binding may need a
     * further 3DS step, whose outcome is read later through get3DSResult().
     */
    @POST("payment-cards")
    Call<OrderPaymentResponse> paymentCards(@Body CardBindRequest body);

    /**
     * Purpose: This endpoint gives possibility to retrieve segment conditions of merchant loyalty card.
     *
     * @param merchantID merchant id
     */
    @GET("/merchant-loyalty-cards/{mid}/segment-conditions")
    Call<SegmentConditionsResponse> getSegmentConditions(@Path("mid") String merchantID);

    /**
     * Purpose: This endpoint gives possibility to retrieve minimum client version
     */
    @GET("/version?clientType=ANDROID")
    Call<Map<String, Integer>> getMinimumClientVersion();

    /**
     * getOrderStatus
     */
    @GET("/orders/{id}")
    Call<OrderResponse> getOrderStatus(@Path("id") String id);

    /**
     * Rates order
     */
    @POST("orders/{id}/ratings")
    Call<Void> rating(@Path("id") String id, @Body RatingRequest body);

    /**
     * Creates QR code order
     */
    @POST("qr-code-orders")
    Call<OrderResponse> getOrderNew(@Body CardSessionRequest body);

    /**
     * stopVend
     */
    @POST("/vending/actions")
    Call<Void> stopVending(@Body ActionEvent body);

    /**
     * Activates loyalty card
     */
    @POST("/merchant-loyalty-cards/{mId}/actions/activate")
    Call<DiscountCard> activateLoyaltyCard(@Path("mId") String mId,
                                           @Body Map<String, Object> body);

    /**
     * Validates offer
     */
    @POST("/merchants/{merchantId}/offers/{offerId}/actions/validate")
    Call<DiscountCard> validateOffer(@Path("merchantId") String merchantId,
                                     @Path("offerId") String offerId,
                                     @Body Map<String, Object> body);


    /**
     * getOffer
     */
    @GET("/merchants/{id}/offers/swip")
    Call<IntegrationConfig> getOffer(@Path("id") String id);

    /*
     * Applies offer
     */
    @POST("/merchants/{merchantId}/offers/{offerId}/actions/apply")
    Call<DiscountCard> applyOffer(@Path("merchantId") String merchantId,
                                  @Path("offerId") String offerId,
                                  @Body Map<String, Object> body);

    /**
     * 3DS result of payment card binding
     */
    @GET("deferred-results/{id}/binding-payment-card-3ds-result")
    Call<ThreeDsResultResponse> get3DSResult(@Path("id") String orderId);


    /**
     * getPrograms
     */
    @GET("/merchant-loyalty-cards")
    Call<List<MerchantProgram>> getMerchantLoyaltyCards();


    /**
     * PUT, so sending the same token again overwrites the stored value rather than adding a second
     * entry.
     */
    @PUT("/push-n-tokens")
    Call<Void> sendPushToken(@Body PushTokenRequest body);


    /**
     * The isForMap flag is fixed in the path string and sent on every call. No location is passed,
     * unlike storesShortListGet(), which hits the same path with coordinates.
     */
    @GET("/merchant-categories?isForMap=true")
    Call<List<StoreResponse>> store();

    /**
     * Marks programs as viewed
     *
     * @param programIds
     */
    @POST("/viewed-programs")
    Call<Void> setViewedProgramsSet(@Body Set<Long> programIds);


    /**
     * GET MerchantProgramDetails
     *
     * @param programId
     * @return @LoyaltyConditionDetails
     */
    @GET("/loyalty-programs/{id}/short-info")
    Call<LoyaltyConditionDetails> getLoyaltyProgramDetails(@Path("id") long programId);

    /**
     * GET getLoyaltyProductCategoryDetails
     *
     * @param programId
     * @return @List<ProductGroup>
     */
    @GET("product-category/{programId}")
    Call<List<ProductGroup>> getProdCatDetails(@Path("programId") long programId);

    /**
     * GET getBannerList
     *
     * @return @List<PromoBanner>
     */
    @GET("/promo-banners")
    Call<List<PromoBanner>> getPromoBannersList();

    /**
     * GET last points statistic
     *
     * @param lastN number of last entries
     */
    @GET("/statistic/points")
    Call<PointsResponse> getLastPoints(@Query("lastN") int lastN);

    /**
     * GET smart banners
     */
    @GET("/smart-banners")
    Call<List<SmartBanner>> getSmartBannersList(@Query("latitude") Double lat,
                                                @Query("longitude") Double lon);

    /**
     * GET long period smart banners
     */
    @GET("/lp-smart-banners")
    Call<List<SmartBanner>> getSmartBannersLongPeriodList(@Query("latitude") Double lat,
                                                          @Query("longitude") Double lon);

    /**
     * getStoresInCategory
     *
     * @param category, offset, countOfStores, lon, lat
     */
    @GET("/merchant-categories/{name}/stores")
    Call<List<ListItem>> getStoresInCategory(@Path("name") String category,
                                             @Query("offset") int offset,
                                             @Query("countOfStores") int countOfStores,
                                             @Query("latitude") Double lon,
                                             @Query("longitude") Double lat);

    /**
     * loadOffers is sent as a query key with no value. Both IDs are URL-encoded into the path.
     */
    @GET("/merchants/{merchantId}/stores/{storeId}?loadOffers")
    Call<NearestStoreResponse> storeDetails(@Path("merchantId") String merchantID,
                                            @Path("storeId") String branchId);

    /**
     * Same path as store() but without the fixed isForMap flag. Null latitude or longitude is left
     * out of the query rather than sent empty.
     */
    @GET("/merchant-categories")
    Call<List<StoreResponse>> storesShortListGet(@Query("latitude") Double latitude,
                                                 @Query("longitude") Double longitude);

    /**
     * get list of unviewed programs
     *
     * @return map where keys are uniq stores id and values are list of @ProgramStore
     */
    @GET("/unviewed-programs")
    Call<Map<String, List<ProgramStore>>> getUnviewedProgramsGet();

    /**
     * Story banners
     */
    @GET("/merchant-story-banners")
    Call<List<CustomerStoryBanner>> storyBannersGet();


    /**
     * Story by id
     *
     * @param id
     */
    @GET("/merchant-stories/{id}")
    Call<CustomerStory> welcomeStoryListGet(@Path("id") String id);


    /**
     * Cloud payments public key
     */
    @GET("credentials/cloud-payments")
    Call<PublicKeyResponse> getCryptogramPublicKey();

    /**
     * Confirms pincode
     */
    @PUT("/profile/pincode-confirmations")
    Call<Void> confirmStpPinCode();

    /**
     * Get pablic ID from Cloud payments
     */
    @GET("/merchants/{merchantId}/cp-publicid-/{storeId}")
    Call<PublicKeyResponse> getCloudPaymentsPublicId(@Path("merchantId") String merchantId,
                                                     @Path("storeId") String storeId);

    /**
     * Order payment
     *
     * @param id
     */
    @POST("orders/{id}/payments")
    Call<OrderPaymentResponse> paymentsOrderNewPost(@Path("id") String id, @Body PaymentRequest body);

    /**
     * put Story As Read
     */
    @POST("/merchant-story-actions/mark-as-read")
    Call<Unit> markStoryAsReadPost(@Body MerchantStoryRequestDTO card);

    /**
     * Returns payment cards
     */
    @GET("payment-cards")
    Call<List<PaymentCard>> getPaymentCardsGet();

    /**
     * Returns referral link
     */
    @POST("/referral-links")
    Call<List<ReferralLink>> createReferralLink(@Body List<CreateReferralLink> referralLink);

    /**
     * Public verification
     */
    @POST("public-verifications")
    Call<AuthResponse> dropPass(@Body PhoneRequest request);

    /**
     * get stories, available for customer
     */
    @GET("/merchants/{merchantId}/stories")
    Call<StoriesForCustomerResponseDTO> merchantStoriesListGet(
            @Path("merchantId") String merchantId,
            @Query("page") int page, @Query("size") int size);

    /**
     * Tracks shared referral links
     *
     * @param sharedLinks shared links
     */
    @POST("/shared-referral-links")
    Call<Void> trackSharedReferralLinks(@Body List<SharedLink> sharedLinks);

    /**
     * The relationship is built from the request body. The server's ReferralRelationship is the
     * only result returned.
     */
    @POST("/referral-relationships")
    Call<ReferralRelationship> createRelation(@Body ReferralRelationshipRequest body);
}
