/*
 * In-place sorting rules for display lists. Payment cards sort by kind, loyalty offers by kind,
 * value and bonus type, stores and places by straight-line distance from a location, and list
 * items by score. Collections.sort and List.sort are stable, so items that compare equal keep
 * their input order.
 */
package app.display;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.it.swip.model.LoyaltyCondition;
import com.it.swip.model.LoyaltyRuleKind;
import com.it.swip.model.MapStore;
import com.it.swip.model.SmartBannerType;
import com.it.swip.model.StoreLightModel;
import com.it.swip.model.payment_cards.PaymentCard;

import java.util.Collections;
import java.util.List;

import app.store.ListItem;

public class SortUtils {


    public static void sortPaymentCards(List<PaymentCard> cards) {
        // Resulting order is SBP cards, then Google Pay, then other cards, then cash.
        // Boolean.compare puts false before true, so cash goes after non-cash cards and "other"
        // after Google Pay. SBP is compared with its arguments swapped so that true comes first. A
        // null id text throws.
        Collections.sort(cards, (o1, o2) -> {
            if (isSbpCard(o1) == isSbpCard(o2)) {
                if (isCashCard(o1) == isCashCard(o2)) {
                    return Boolean.compare(isOtherCard(o1), isOtherCard(o2));
                } else {
                    return Boolean.compare(isCashCard(o1), isCashCard(o2));
                }
            } else {
                return Boolean.compare(isSbpCard(o2), isSbpCard(o1));
            }
        });
    }


    private static boolean isOtherCard(PaymentCard card) {
        return !isCashCard(card) && !isSbpCard(card) && !isGooglePayCard(card);
    }

    private static boolean isCashCard(PaymentCard card) {
        return card.getIdText().equals("cash");
    }

    private static boolean isGooglePayCard(PaymentCard card) {
        return card.getIdText().equals("ggl");
    }

    private static boolean isSbpCard(PaymentCard card) {
        return card.getIdText().equals("sbp");
    }


    public static void sortOffers(List<LoyaltyCondition> currentOfferList) {
        // BUDGET conditions come first, then higher loyalty first; equal loyalty is broken by
        // bonusPriority, higher first. Example: two offers of loyalty 5, one POINTS and one
        // DISCOUNT, order POINTS (3) before DISCOUNT (2).
        currentOfferList.sort((loyaltyCondition, t1) -> {
            int i = Boolean.compare(
                    t1.getLoyaltyConditionType() == LoyaltyRuleKind.BUDGET,
                    loyaltyCondition.getLoyaltyConditionType() == LoyaltyRuleKind.BUDGET
            );
            if (i != 0) {
                return i;
            }
            i = Double.compare(t1.getLoyalty(), loyaltyCondition.getLoyalty());
            if (i == 0) {
                return Integer.compare(bonusPriority(t1.getType()), bonusPriority(loyaltyCondition.getType()));
            }
            return i;
        });
    }

    private static int bonusPriority(SmartBannerType type) {
        if (type == null)
            return 0;
        switch (type) {
            case DISCOUNT:
                return 2;
            case POINTS:
                return 3;
            default:
                return 0;
        }
    }

    public static void sortPlacesByDistance(List<StoreLightModel> places, Location currentLocation){
        // A null list or location leaves the list untouched.
        if(places == null || currentLocation == null){
            return;
        }
        Collections.sort(places, (o1, o2) -> {
            float[] res1 = new float[1];
            float[] res2 = new float[1];
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), o1.getLatitude(),o1.getLongitude(), res1);
            Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), o2.getLatitude(),o2.getLongitude(), res2);
            // distanceBetween writes the distance in meters to index 0, so the nearest comes
            // first; distances are recomputed on every comparison.
            return Float.compare(res1[0], res2[0]);
        });
    }

    public static void sortStoresByDistance(List<MapStore> stores, Location lastLocation) {
        // There is no null check here, so lastLocation and every position must be non-null when
        // the list has two or more stores.
        Collections.sort(stores, (m1, m2) -> {
            LatLng p1 = m1.getPosition();
            LatLng p2 = m2.getPosition();

            float[] res1 = new float[1];
            float[] res2 = new float[1];
            Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), p1.latitude, p1.longitude, res1);
            Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(),p2.latitude, p2.longitude, res2);
            return Float.compare(res1[0], res2[0]);
        });
    }

    public static void sortByScore(List<ListItem> items) {
        if (items == null) return;

        Collections.sort(items, (t1, t2) -> {
            // A null score counts as 0.0, and the order is ascending, lowest score first.
            double c1 = t1.getScore() != null ? t1.getScore().doubleValue() : 0.0;
            double c2 = t2.getScore() != null ? t2.getScore().doubleValue() : 0.0;
            return Double.compare(c1, c2);
        });
    }
}
