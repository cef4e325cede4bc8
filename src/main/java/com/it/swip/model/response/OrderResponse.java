/*
 * Represents an order parsed from JSON and carried between Android components as a Parcelable.
 * Gson fills the annotated fields by their serialized names, while setters let callers overwrite
 * or add values such as totals, points, discounts and delivery data. writeToParcel and the
 * protected Parcel constructor must walk the fields in exactly the same sequence, because a Parcel
 * holds no field names. CREATOR is the entry point that invokes that constructor. Nullable enums
 * and Boolean flags are encoded as sentinel ints or strings so that null survives the round trip.
 */
package com.it.swip.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.it.swip.App;
import com.it.swip.log.LogManager;
import com.it.swip.model.CashbackCalcResult;
import com.it.swip.model.DiscountCalcResult;
import com.it.swip.model.ExternalLoyalty;
import com.it.swip.model.Purchase;
import com.it.swip.model.OrderState;
import com.it.swip.model.loyalty.LoyaltyCalcStats;
import com.it.swip.model.loyalty.PointCalcResult;
import com.it.swip.model.pre_order_delivery.order.DeliveryInfo;
import com.it.swip.model.pre_order_delivery.order.DeliveryPurchase;
import com.it.swip.model.TelemetronState;

import app.store.adapter.Classifier;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderResponse implements Parcelable {

    @Expose
    @SerializedName("sessionCode")
    private String                  mSessionCode;
    @Expose
    @SerializedName("id")
    private String                  mId;
    @Expose
    @SerializedName("customerId")
    private String                  mCustomerId;
    @Expose
    @SerializedName("merchantId")
    private String                  mMerchantId;

    @Expose
    @SerializedName("merchantProfileImageId")
    private String                  mMerchantProfileImageId;
    @Expose
    @SerializedName("merchantCategory")
    private String                  mMerchantCategory;
    @Expose
    @SerializedName("merchantOrderNumber")
    private String                  mMerchantOrderNumber;

    @Expose
    @SerializedName("merchantOrderId")
    private String                  mMerchantOrderId;

    @Expose
    @SerializedName("merchantStore")
    private String                  mMerchantStore;
    @Expose
    @SerializedName("merchantCash")
    private String                  mMerchantCash;
    @Expose
    @SerializedName("merchantCashier")
    private String                  mMerchantCashier;
    @Expose
    @SerializedName("merchantCashierId")
    private String                  mMerchantCashierId;
    @Expose
    @SerializedName("saleDate")
    private long                    mSaleDate;
    /**
     * mTotal and mTotalOriginal are independent doubles. This class only copies them through
     * setters and parcels and never derives one from the other.
     */
    @Expose
    @SerializedName("total")
    private double                  mTotal;
    @Expose
    @SerializedName("totalOriginal")
    private double                  mTotalOriginal;
    @Expose
    @SerializedName("pointCalcResult")
    private PointCalcResult         pointCalcResult;

    /**
     * Starts as an empty list, but setPurchases can replace it with any list, including null.
     * writeTypedList and createTypedArrayList carry a null list through as null.
     */
    @Expose
    @SerializedName("purchases")
    private List<Purchase>                 mPurchases = new ArrayList<>();
    /**
     * Has no Gson annotations and is filled through setDeliveryPurchases. It is parceled right
     * after mPurchases.
     */
    private List<DeliveryPurchase>         deliveryPurchases = new ArrayList<>();

    /**
     * Parceled by ordinal, so the declaration order of the OrderState constants is part of the
     * parcel encoding.
     */
    @Expose
    @SerializedName("orderStatus")
    private OrderState              mOrderStatus;
    @Expose
    @SerializedName("orderNumber")
    private String                  mOrderNumber;
    @Expose
    @SerializedName("merchantName")
    private String                  merchantName;
    private CashbackCalcResult      cashbackCalcResult;
    private DiscountCalcResult      discount;
    private boolean emailRequired;
    private String cashOrigin;
    private ExternalLoyalty externalLoyalty;
    private Classifier classifier;
    private int withdrawPoints;
    private double paid;
    private  boolean sbpAvailable;
    private boolean lcActivationRequired;
    private boolean altPaymentAvailable;
    private LoyaltyCalcStats loyaltyCalcStats;
    private String code;
    private DeliveryInfo deliveryInfo;

    @SerializedName("fiscalCheckHasBeenPrinted")
    private Boolean fiscalCheckHasBeenPrinted;
    @SerializedName("fiscalCheckBeforePayment")
    private Boolean fiscalCheckBeforePayment;
    /**
     * Not written to or read from the parcel, so an instance rebuilt through CREATOR has this as
     * null. This class has no setter for it.
     */
    private TelemetronState thirdPartyStatus;

    public double getTotalOriginal() {
        return mTotalOriginal;
    }


    public int getWithdrawPoints() {
        return withdrawPoints;
    }

    public boolean isAltPaymentAvailable() {
        return altPaymentAvailable;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public boolean isLcActivationRequired() {
        return lcActivationRequired;
    }


    /**
     * This is only a null check, so a DeliveryInfo whose contents are empty still counts as
     * present.
     */
    public boolean hasDeliveryInfo(){
        return deliveryInfo != null;
    }

    public boolean isSbpAvailable() {
        return sbpAvailable;
    }

    public void setCashbackCalcResult(CashbackCalcResult calcResult) {
        this.cashbackCalcResult = calcResult;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public void setDeliveryPurchases(List<DeliveryPurchase> deliveryPurchases) {
        this.deliveryPurchases = deliveryPurchases;
    }

    public void setDiscount(DiscountCalcResult discount) {
        this.discount = discount;
    }

    public void setExternalLoyalty(ExternalLoyalty e) {
        this.externalLoyalty = e;
    }

    public void setFiscalCheckBeforePayment(Boolean fiscalCheckBeforePayment) {
        this.fiscalCheckBeforePayment = fiscalCheckBeforePayment;
    }

    public void setFiscalCheckHasBeenPrinted(Boolean fiscalCheckHasBeenPrinted) {
        this.fiscalCheckHasBeenPrinted = fiscalCheckHasBeenPrinted;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setLoyaltyCalcStats(LoyaltyCalcStats loyaltyCalcStats) {
        this.loyaltyCalcStats = loyaltyCalcStats;
    }

    public void setMerchantCashier(String merchantCashier) {
        this.mMerchantCashier = merchantCashier;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.mMerchantCategory = merchantCategory;
    }

    public void setMerchantId(String merchantId) {
        this.mMerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantOrderNumber(String merchantOrderNumber) {
        this.mMerchantOrderNumber = merchantOrderNumber;
    }

    public CashbackCalcResult getCashbackCalcResult() {
        return cashbackCalcResult;
    }

    public Classifier getClassifier() {
        return classifier;
    }

    public void setMerchantProfileImageId(String merchantProfileImageId) {
        this.mMerchantProfileImageId = merchantProfileImageId;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setPointCalcResult(PointCalcResult p) {
        this.pointCalcResult = p;

    }

    public List<DeliveryPurchase> getDeliveryPurchases() {
        return deliveryPurchases;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DiscountCalcResult getDiscount() {
        return discount;
    }

    public ExternalLoyalty getExternalLoyalty() {
        return externalLoyalty;
    }

    public Boolean getFiscalCheckBeforePayment() {
        return fiscalCheckBeforePayment;
    }

    public Boolean getFiscalCheckHasBeenPrinted() {
        return fiscalCheckHasBeenPrinted;
    }

    public String getId() {
        return mId;
    }

    public void setPurchases(List<Purchase> purchases) {
        this.mPurchases = purchases;
    }

    public LoyaltyCalcStats getLoyaltyCalcStats() {
        return loyaltyCalcStats;
    }

    public void setSaleDate(long saleDate) {
        this.mSaleDate = saleDate;
    }

    public String getMerchantCashier() {
        return mMerchantCashier;
    }

    public void setTotal(double total) {
        this.mTotal = total;
    }

    public String getMerchantCategory() {
        return mMerchantCategory;
    }

    public void setTotalOriginal(double totalOriginal) {
        this.mTotalOriginal = totalOriginal;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public void setWithdrawPoints(int withdrawPoints) {
        this.withdrawPoints = withdrawPoints;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantOrderNumber() {
        return mMerchantOrderNumber;
    }

    public String getMerchantProfileImageId() {
        return mMerchantProfileImageId;
    }

    public String getMerchantStore() {
        return mMerchantStore;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public OrderState getOrderStatus() {
        return mOrderStatus;
    }

    public double getPaid() {
        return paid;
    }

    public PointCalcResult getPointCalcResult() {
        return pointCalcResult;
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller affect this order and what is
     * later parceled.
     */
    public List<Purchase> getPurchases() {
        return mPurchases;
    }

    public long getSaleDate() {
        return mSaleDate;
    }

    /**
     * Gson can use this no-argument constructor, so the field initializers leave both purchase
     * lists empty until data is set.
     */
    public OrderResponse() {}

    /**
     * The write order here is the parcel format. Each write needs a matching read of the same type
     * at the same position in the Parcel constructor, and adding a field means appending it to
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSessionCode);
        dest.writeString(this.mId);
        dest.writeString(this.mCustomerId);
        dest.writeString(this.mMerchantId);
        dest.writeString(this.mMerchantProfileImageId);
        dest.writeString(this.mMerchantCategory);
        dest.writeString(this.mMerchantOrderNumber);
        dest.writeString(this.mMerchantOrderId);
        dest.writeString(this.mMerchantStore);
        dest.writeString(this.mMerchantCash);
        dest.writeString(this.mMerchantCashier);
        dest.writeString(this.mMerchantCashierId);
        // saleDate, total and totalOriginal are written as primitives, so they are never null in
        // the parcel.
        dest.writeLong(this.mSaleDate);
        dest.writeDouble(this.mTotal);
        dest.writeDouble(this.mTotalOriginal);
        // writeTypedList writes each element through its own writeToParcel. A null list is written
        // as length -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.mPurchases);
        dest.writeTypedList(this.deliveryPurchases);
        // A null status becomes -1. Otherwise the ordinal is written, so the third OrderState
        // constant goes out as 2.
        dest.writeInt(mOrderStatus == null ? -1 : mOrderStatus.ordinal());
        dest.writeString(this.mOrderNumber);
        dest.writeString(this.merchantName);
        // writeParcelable records the class name before the object's data, or a null marker, so
        // each of these nested objects may be null.
        dest.writeParcelable(this.cashbackCalcResult, flags);
        dest.writeParcelable(this.pointCalcResult, flags);
        dest.writeParcelable(this.discount, flags);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (emailRequired ? 1 : 0));
        dest.writeString(this.cashOrigin);
        dest.writeParcelable(this.externalLoyalty, flags);
        // The enum is written by name, with an empty string standing for null. The reader maps an
        // empty name back to null.
        dest.writeString(classifier == null ? "" : classifier.name());
        dest.writeInt(withdrawPoints);
        dest.writeDouble(paid);
        dest.writeByte((byte) (sbpAvailable ? 1 : 0));
        dest.writeByte((byte) (lcActivationRequired ? 1 : 0));
        dest.writeByte((byte) (altPaymentAvailable ? 1 : 0));
        dest.writeParcelable(this.loyaltyCalcStats, flags);
        dest.writeString(code);
        dest.writeParcelable(deliveryInfo, flags);
        // -1 marks a null flag
        dest.writeInt(fiscalCheckHasBeenPrinted == null ? -1 : fiscalCheckHasBeenPrinted ? 1 : 0);
        dest.writeInt(fiscalCheckBeforePayment == null ? -1 : fiscalCheckBeforePayment ? 1 : 0);
    }

    /**
     * Reads must keep the same order and types as writeToParcel. One misplaced read shifts every
     * later value; for example, reading mTotal before mSaleDate would reinterpret the long's bytes
     * as a double.
     */
    protected OrderResponse(Parcel in) {
        this.mSessionCode = in.readString();
        this.mId = in.readString();
        this.mCustomerId = in.readString();
        this.mMerchantId = in.readString();
        this.mMerchantProfileImageId = in.readString();
        this.mMerchantCategory = in.readString();
        this.mMerchantOrderNumber = in.readString();
        this.mMerchantOrderId = in.readString();
        this.mMerchantStore = in.readString();
        this.mMerchantCash = in.readString();
        this.mMerchantCashier = in.readString();
        this.mMerchantCashierId = in.readString();
        this.mSaleDate = in.readLong();
        this.mTotal = in.readDouble();
        this.mTotalOriginal = in.readDouble();
        // Each list is rebuilt as a new ArrayList through its element type's CREATOR. A stored
        // length of -1 yields null.
        this.mPurchases = in.createTypedArrayList(Purchase.CREATOR);
        this.deliveryPurchases = in.createTypedArrayList(DeliveryPurchase.CREATOR);
        int tmpMOrderStatus = in.readInt();
        // Reverses the ordinal encoding: -1 gives null, and 2 gives OrderState.values()[2]. An
        // index outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.mOrderStatus = tmpMOrderStatus == -1 ? null : OrderState.values()[tmpMOrderStatus];
        this.mOrderNumber = in.readString();
        this.merchantName = in.readString();
        // Each readParcelable uses the target class's loader to resolve the class name written
        // before the data. It returns null where a null marker was written.
        this.cashbackCalcResult = in.readParcelable(CashbackCalcResult.class.getClassLoader());
        this.pointCalcResult = in.readParcelable(PointCalcResult.class.getClassLoader());
        this.discount = in.readParcelable(DiscountCalcResult.class.getClassLoader());
        this.emailRequired = in.readByte() != 0;
        this.cashOrigin = in.readString();
        this.externalLoyalty = in.readParcelable(ExternalLoyalty.class.getClassLoader());
        // The name is read before the try block, so the parcel position advances even if decoding
        // fails and the later reads stay aligned.
        String classifierName = in.readString();
        try {
            // An empty or null name gives null. A name with no matching Classifier constant makes
            // valueOf throw, and classifier then keeps its default of null.
            classifier = TextUtils.isEmpty(classifierName) ? null : Classifier.valueOf(classifierName);
        }catch (Exception e){
            // The failure is only logged through LogManager with the application instance. Reading
            // continues with the remaining fields.
            LogManager.INSTANCE.saveLog(
                    "OrderResponse model, the field 'this.classifier' error " + e,
                    App.Companion.getInstance(),
                    "bug_swip_app");
        }

        this.withdrawPoints = in.readInt();
        this.paid = in.readDouble();
        // These three flags treat any positive byte as true, while emailRequired treats any
        // non-zero byte as true. For the 1 or 0 that writeToParcel emits, both checks give the
        // same result.
        this.sbpAvailable = in.readByte() > 0;
        this.lcActivationRequired = in.readByte() > 0;
        this.altPaymentAvailable = in.readByte() > 0;
        this.loyaltyCalcStats = in.readParcelable(LoyaltyCalcStats.class.getClassLoader());
        this.code = in.readString();
        this.deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
        int tmpFiscalCheckHasBeenPrinted = in.readInt();
        // Tri-state decode: -1 gives null, 1 gives true, and any other value, including the 0
        // written for false, gives false.
        this.fiscalCheckHasBeenPrinted = tmpFiscalCheckHasBeenPrinted == -1 ? null : tmpFiscalCheckHasBeenPrinted == 1;
        int tmpFiscalCheckBeforePayment = in.readInt();
        this.fiscalCheckBeforePayment = tmpFiscalCheckBeforePayment == -1 ? null : tmpFiscalCheckBeforePayment == 1;
    }

    public String getSessionCode() {
        return mSessionCode;
    }

    public TelemetronState getThirdPartyStatus() {
        return thirdPartyStatus;
    }

    public double getTotal() {
        return mTotal;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them,
     * for example when a list of orders is unparceled.
     */
    public static final Creator<OrderResponse> CREATOR = new Creator<OrderResponse>() {
        @Override
        public OrderResponse createFromParcel(Parcel source) {
            return new OrderResponse(source);
        }

        @Override
        public OrderResponse[] newArray(int size) {
            return new OrderResponse[size];
        }
    };

}
