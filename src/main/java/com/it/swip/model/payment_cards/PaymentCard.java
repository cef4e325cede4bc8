/*
 * Holds one payment card as a Realm-stored record that can also be passed between Android
 * components as a Parcelable and copied with clone. Every field is read and written only through
 * the realmGet$/realmSet$ accessor pairs, so a RealmObjectProxy subclass overriding them sees
 * every access. The card's payment system is stored as a String and turned into a PaymentSystem
 * enum on read. The Parcel constructor and writeToParcel must keep the same field order, with both
 * booleans packed as one byte each.
 */
package com.it.swip.model.payment_cards;

import android.os.Parcel;
import android.os.Parcelable;

import payments.PaymentSystem;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_it_swip_model_payment_cards_PaymentCardRealmProxyInterface;

public class PaymentCard extends RealmObject implements Parcelable, Cloneable, com_it_swip_model_payment_cards_PaymentCardRealmProxyInterface {

    private String id;
    private String bankName;
    private String cardNumber;
    private String paymentSystem;
    private String bankLogo;
    private boolean defaultForPayments;
    private String bankLogoBgColor;
    private boolean blocked;
    private String createdAt;

    /**
     * When the instance is a RealmObjectProxy, the object context is injected before anything else
     * runs; plain instances skip this step.
     */
    public PaymentCard() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public PaymentCard(String id, String bankName, String cardNumber, String paymentSystem,
                       String bankLogo, boolean defaultForPayments, String bankLogoBgColor, boolean blocked, String createdAt) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values go through the realmSet$ methods rather than straight into the fields, so a proxy
        // that overrides them receives them.
        realmSet$id(id);
        realmSet$bankName(bankName);
        realmSet$cardNumber(cardNumber);
        realmSet$paymentSystem(paymentSystem);
        realmSet$bankLogo(bankLogo);
        realmSet$defaultForPayments(defaultForPayments);
        realmSet$bankLogoBgColor(bankLogoBgColor);
        realmSet$blocked(blocked);
        realmSet$createdAt(createdAt);
    }

    public PaymentCard(String id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected PaymentCard(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$bankName(in.readString());
        realmSet$cardNumber(in.readString());
        realmSet$paymentSystem(in.readString());
        realmSet$bankLogo(in.readString());
        // Each boolean arrives as a byte, with any non-zero value read as true.
        realmSet$defaultForPayments(in.readByte() != 0);
        realmSet$bankLogoBgColor(in.readString());
        realmSet$blocked(in.readByte() != 0);
        realmSet$createdAt(in.readString());
    }

    public String getIdText() {
        return realmGet$id();
    }

    public String getCardNumberText() {
        return realmGet$cardNumber();
    }

    /**
     * Same result as getPaymentSystemType.
     */
    public PaymentSystem getPaymentSystemValue() {
        return getPaymentSystemType();
    }

    public String getBankLogoUrl() {
        return realmGet$bankLogo();
    }

    public boolean isDefaultCard() {
        return realmGet$defaultForPayments();
    }

    public boolean isBlockedCard() {
        return realmGet$blocked();
    }

    /**
     * A null stored string gives null, while any other string must exactly match a PaymentSystem
     * constant name, or valueOf throws IllegalArgumentException.
     */
    public PaymentSystem getPaymentSystemType() {
        return realmGet$paymentSystem() != null ? PaymentSystem.valueOf(realmGet$paymentSystem()): null;
    }







    /**
     * Each realmGet$ accessor returns the backing field, and each realmSet$ accessor assigns it;
     * the interface methods they override let a proxy redirect them.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$bankName() {
        return bankName;
    }

    @Override
    public String realmGet$cardNumber() {
        return cardNumber;
    }

    @Override
    public String realmGet$paymentSystem() {
        return paymentSystem;
    }

    @Override
    public String realmGet$bankLogo() {
        return bankLogo;
    }

    @Override
    public boolean realmGet$defaultForPayments() {
        return defaultForPayments;
    }

    @Override
    public String realmGet$bankLogoBgColor() {
        return bankLogoBgColor;
    }

    @Override
    public boolean realmGet$blocked() {
        return blocked;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$bankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public void realmSet$cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void realmSet$paymentSystem(String paymentSystem) {
        this.paymentSystem = paymentSystem;
    }

    @Override
    public void realmSet$bankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    @Override
    public void realmSet$defaultForPayments(boolean defaultForPayments) {
        this.defaultForPayments = defaultForPayments;
    }

    @Override
    public void realmSet$bankLogoBgColor(String bankLogoBgColor) {
        this.bankLogoBgColor = bankLogoBgColor;
    }

    @Override
    public void realmSet$blocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }


    /**
     * Rebuilds cards from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<PaymentCard> CREATOR = new Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel in) {
            return new PaymentCard(in);
        }

        @Override
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };



    public void setDefaultCard(boolean defaultForPayments){
        realmSet$defaultForPayments(defaultForPayments);
    }

    public void setBlockedCard(boolean blocked){
        realmSet$blocked(blocked);
    }

    /**
     * Builds a new card from the nine current values through the full constructor, so the copy is
     * a PaymentCard rather than a proxy and holds the same values as the source.
     */
    @Override
    public PaymentCard clone() {
        return new PaymentCard(realmGet$id(), realmGet$bankName(), realmGet$cardNumber(), realmGet$paymentSystem(), realmGet$bankLogo(),
                realmGet$defaultForPayments(), realmGet$bankLogoBgColor(), realmGet$blocked(), realmGet$createdAt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven strings and two booleans in the order the Parcel constructor reads
        // them, with each boolean packed as 1 or 0.
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$bankName());
        dest.writeString(realmGet$cardNumber());
        dest.writeString(realmGet$paymentSystem());
        dest.writeString(realmGet$bankLogo());
        dest.writeByte((byte) (realmGet$defaultForPayments() ? 1 : 0));
        dest.writeString(realmGet$bankLogoBgColor());
        dest.writeByte((byte) (realmGet$blocked() ? 1 : 0));
        dest.writeString(realmGet$createdAt());
    }
}
