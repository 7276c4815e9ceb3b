package c.k.f.billing.listener;

/**
 * Declares no methods, so implementers need not provide any.
 */
public interface BillingListener {
}
