// Stand-in for the lunch API server (own code, written from LunchAPI's calls): the payment service.
package lunchstub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The billing stand-in. Every basket token it opens stays unpaid: nothing here takes a payment.
 * Only test code marks a basket paid, through {@link #markPaid(String)}.
 */
public class Billing {
    private final Map<String, Integer> amounts = new HashMap<>();
    private final Set<String> paid = new HashSet<>();

    /** A basket token is opened for payment of the given amount in pence. */
    synchronized void open(String basketToken, int amount) {
        amounts.put(basketToken, amount);
    }

    synchronized boolean isPaid(String basketToken) {
        return paid.contains(basketToken);
    }

    synchronized Integer amount(String basketToken) {
        return amounts.get(basketToken);
    }

    /** For tests only: records the basket as paid. False when no such basket token was opened. */
    public synchronized boolean markPaid(String basketToken) {
        if (!amounts.containsKey(basketToken)) return false;
        paid.add(basketToken);
        return true;
    }
}
