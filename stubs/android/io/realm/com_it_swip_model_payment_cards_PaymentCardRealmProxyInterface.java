// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): the accessor interface Realm's annotation processor generates for PaymentCard.
package io.realm;

public interface com_it_swip_model_payment_cards_PaymentCardRealmProxyInterface {
    String realmGet$id();
    String realmGet$bankName();
    String realmGet$cardNumber();
    String realmGet$paymentSystem();
    String realmGet$bankLogo();
    boolean realmGet$defaultForPayments();
    String realmGet$bankLogoBgColor();
    boolean realmGet$blocked();
    String realmGet$createdAt();
    void realmSet$id(String value);
    void realmSet$bankName(String value);
    void realmSet$cardNumber(String value);
    void realmSet$paymentSystem(String value);
    void realmSet$bankLogo(String value);
    void realmSet$defaultForPayments(boolean value);
    void realmSet$bankLogoBgColor(String value);
    void realmSet$blocked(boolean value);
    void realmSet$createdAt(String value);
}
