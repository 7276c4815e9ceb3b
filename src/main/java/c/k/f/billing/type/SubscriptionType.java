/*
 * Names three purchase kinds, each holding the lowercase text returned by getValue, such as
 * "consumable" for CONSUMABLE.
 */
package c.k.f.billing.type;

public enum SubscriptionType {
    SUBSCRIPTION("subscription"),
    CONSUMABLE("consumable"),
    NONCONSUMABLE("nonconsumable");

    public String value = "";

    SubscriptionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
