/*
 * Realm-persisted snapshot of a user's loyalty figures for one date. It holds period figures
 * (points awarded and spent, cashback, discount, purchases with and without discount) alongside
 * overall, account-wide counterparts, plus credit limit and savings. The two-argument constructor
 * copies every value from an OrderTypesResponse, mostly through the public setters, and stores the
 * date string given with it. date, savedPercents, savedTotal and byMerchantCategory have no
 * setters and are assigned only in that constructor.
 */
package com.it.swip.model;

import app.store.OrderTypesResponse;
import io.realm.RealmObject;

import java.util.List;

public class LoyaltyStats extends RealmObject {

    // Накопленные баллы
    private int awardPoints;
    // Использованные баллы
    private int withdrawPoints;
    // Возврат наличными
    private double cashback;
    // Суммарная скидка
    private double discount;
    // Покупки
    private double purchases;
    // Покупки без скидки
    private double purchasesOriginal;

    /**
     * Сумма за весь весь аккаунт
     */
    private double overallPurchases;

    /**
     * Сумма без скидок  за весь весь аккаунт
     */
    private double overallPurchasesOriginal;

    /**
     * Account-wide counterpart of withdrawPoints, held as an int like the period value.
     */
    private int overallWithdrawPoints;

    private double overallCashback;

    private double overallDiscount;

    /**
     * Credit limit copied from the response; unlike the other amounts it has no period and overall
     * split.
     */
    private double creditLimit;

    /**
     * Account-wide counterpart of awardPoints.
     */
    private int overallAwardPoints;

    /**
     * Withdrawn points expressed as a monetary amount, stored as a whole-number long rather than a
     * double like the other sums; this one is account-wide, and the next field covers the period.
     */
    private long overallWithdrawPointsInMonetary;
    private long withdrawPointsInMonetary;

    /**
     * Copies each figure from stats into this object; stats must not be null, since every line
     * calls a getter on it. date is stored as given, with no parsing, so whatever format the
     * caller uses is kept. Setter calls and direct assignments have the same effect here, because
     * each setter only stores its argument.
     */
    public LoyaltyStats(String date, OrderTypesResponse stats) {
        this.date = date;
        setCashback(stats.getCashback());
        setCreditLimit(stats.getCreditLimit());
        setPurchases(stats.getPurchases());
        setDiscount(stats.getDiscount());
        setOverallPurchases(stats.getOverallPurchases());
        setOverallCashback(stats.getOverallCashback());
        setOverallDiscount(stats.getOverallDiscount());
        setOverallPurchasesOriginal(stats.getOverallPurchasesOriginal());
        setPurchasesOriginal(stats.getPurchasesOriginal());
        setAwardPoints(stats.getAwardPoints());
        setWithdrawPoints(stats.getWithdrawPoints());
        setOverallAwardPoints(stats.getOverallAwardPoints());
        setOverallWithdrawPoints(stats.getOverallWithdrawPoints());
        setWithdrawPointsInMonetary(stats.getWithdrawPointsInMonetary());
        setOverallWithdrawPointsInMonetary(stats.getOverallWithdrawPointsInMonetary());
        // These three fields have no setters, so they are written directly.
        this.savedPercents = stats.getSavedPercents();
        this.savedTotal = stats.getSavedTotal();

        // Assigned directly from the response without conversion.
        this.byMerchantCategory = stats.getByMerchantCategory();
    }

    private int savedPercents;
    private double savedTotal;

    private List<Object> byMerchantCategory;

    /**
     * No-argument constructor, which Realm needs to create the objects it loads; all fields then
     * keep Java defaults of zero or null.
     */
    public LoyaltyStats() {
    }

    /**
     * Returns the date string passed to the two-argument constructor, or null for an instance
     * built without it.
     */
    public String getDate() {
        return date;
    }

    private String date;

    public int getAwardPoints() {
        return awardPoints;
    }

    public void setAwardPoints(int awardPoints) {
        this.awardPoints = awardPoints;
    }

    public int getWithdrawPoints() {
        return withdrawPoints;
    }

    public void setWithdrawPoints(int withdrawPoints) {
        this.withdrawPoints = withdrawPoints;
    }

    public double getCashback() {
        return cashback;
    }

    public void setCashback(double cashback) {
        this.cashback = cashback;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPurchases() {
        return purchases;
    }

    public void setPurchases(double purchases) {
        this.purchases = purchases;
    }

    public double getPurchasesOriginal() {
        return purchasesOriginal;
    }

    public void setPurchasesOriginal(double purchasesOriginal) {
        this.purchasesOriginal = purchasesOriginal;
    }

    public double getOverallPurchases() {
        return overallPurchases;
    }

    public void setOverallPurchases(double overallPurchases) {
        this.overallPurchases = overallPurchases;
    }

    public double getOverallCashback() {
        return overallCashback;
    }

    public void setOverallCashback(double overallCashback) {
        this.overallCashback = overallCashback;
    }

    public double getOverallDiscount() {
        return overallDiscount;
    }

    public void setOverallDiscount(double overallDiscount) {
        this.overallDiscount = overallDiscount;
    }

    public double getOverallPurchasesOriginal() {
        return overallPurchasesOriginal;
    }

    public void setOverallPurchasesOriginal(double overallPurchasesOriginal) {
        this.overallPurchasesOriginal = overallPurchasesOriginal;
    }

    public int getOverallAwardPoints() {
        return overallAwardPoints;
    }

    public void setOverallAwardPoints(int overallAwardPoints) {
        this.overallAwardPoints = overallAwardPoints;
    }

    public int getOverallWithdrawPoints() {
        return overallWithdrawPoints;
    }

    public void setOverallWithdrawPoints(int overallWithdrawPoints) {
        this.overallWithdrawPoints = overallWithdrawPoints;
    }

    public long getOverallWithdrawPointsInMonetary() {
        return overallWithdrawPointsInMonetary;
    }

    public void setOverallWithdrawPointsInMonetary(long overallWithdrawPointsInMonetary) {
        this.overallWithdrawPointsInMonetary = overallWithdrawPointsInMonetary;
    }

    public long getWithdrawPointsInMonetary() {
        return withdrawPointsInMonetary;
    }

    public void setWithdrawPointsInMonetary(long withdrawPointsInMonetary) {
        this.withdrawPointsInMonetary = withdrawPointsInMonetary;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }
}
