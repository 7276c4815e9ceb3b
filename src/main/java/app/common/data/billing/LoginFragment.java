package app.common.data.billing;

import java.util.ArrayList;
import java.util.List;

/** The SKUs the Play billing repository (BillingRepo) asks details of, by kind; none is listed. */
public class LoginFragment {
    public static final List<String> consumableSkus = new ArrayList<>();
    public static final List<String> nonConsumableSkus = new ArrayList<>();
    public static final List<String> subscriptionSkus = new ArrayList<>();
}
