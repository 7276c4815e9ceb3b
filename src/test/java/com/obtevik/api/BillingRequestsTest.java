/*
 * Checks the billing requests against the stub server: the offer list parses into two results, the
 * first being the monthly SKU. The test expects a receipt submission to fail with error code 402.
 */
package com.obtevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtevik.api.core.requests.OfferRequest;
import com.obtevik.api.core.requests.billing.ReceiptRequest;
import com.obtevik.model.InAppResponseData;
import com.obtevik.model.OfferResponseData;

import org.junit.Test;

public class BillingRequestsTest extends StubServerTest {

    @Test
    public void offersAreListedAndNoReceiptIsAccepted() throws Exception {
        OfferResponseData offers = send(new OfferRequest(null)).body;
        assertEquals(2, offers.results.size());
        assertEquals("tvapp.monthly", offers.results.get(0).sku);

        Outcome<InAppResponseData> receipt = send(new ReceiptRequest("SUCCESSFUL", "amzn-user", "receipt-1",
                "tvapp.monthly", "1700000000000", "INR 99", "IN"));
        // The refused receipt reaches onFailure only, so body stays null and errorCode holds the
        // status.
        assertNull(receipt.body);
        assertEquals(402, receipt.errorCode);
    }
}
