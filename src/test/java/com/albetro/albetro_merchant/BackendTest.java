/*
 * Checks the backend's rules with raw HTTP against a MerchantBackend of its own, started once for
 * the class and logged in as the owner. call sends an optional bearer token and a URL-encoded
 * form, then parses the JSON body. It records the status code in the static lastCode, which each
 * assertion reads right after the call it checks. The tests share one store and may run in any
 * order, so counts are taken before acting and compared afterwards.
 */
package com.albetro.albetro_merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.MerchantBackend;

/** The backend's rules that the app's jobs rest on, on a store of its own. */
public class BackendTest {
    /**
     * Static and shared by all tests, so changes one test makes to the store are still there for
     * the next.
     */
    private static MerchantBackend backend;
    private static String owner;

    @BeforeClass
    public static void start() throws IOException {
        backend = new MerchantBackend();
        // Port 0 lets the system pick a free port. call appends paths to baseUrl(), so the tests
        // never need the number.
        backend.start(0);
        // The form is sent exactly as written, so "+" must appear as "%2B". A raw "+" would decode
        // to a space and the phone would not match.
        owner = login("%2B8801711000001", "1234").get("token").getAsString();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    /**
     * Overwritten by every call, including the ones inside login and lastCodeOf, so it must be
     * read before the next request.
     */
    static int lastCode;

    /**
     * Values in form are not encoded here, so callers pass them already percent-encoded. The body
     * must be a JSON object, or parsing throws.
     */
    static JsonObject call(String method, String path, String token, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The code is read first because it decides which stream holds the body.
        lastCode = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream on 4xx and 5xx codes, so those bodies come
        // from the error stream. 201 and 200 are read normally.
        try (InputStream in = lastCode < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject login(String phone, String pin) throws IOException {
        return call("POST", "api/branch_user_login", null, "phone=" + phone + "&pin=" + pin);
    }

    @Test
    public void refusalsAreTwoHundredOneWithAnErrorAndBadTokensFailOnlyTheTokenCheck() throws IOException {
        // Refusals come back as 201 with an "error" field, not as 4xx. Only check_jwt below
        // answers 401.
        assertEquals("Invalid phone or PIN", login("%2B8801711000001", "0000").get("error").getAsString());
        assertEquals(201, lastCode);
        assertEquals("Session expired", call("GET", "api/branch_user", "not-a-token", null).get("error").getAsString());
        assertEquals(201, lastCode);
        call("POST", "api/check_jwt", null, "id=1&token=not-a-token");
        assertEquals(401, lastCode);
        // The owner's valid token still fails for id 2, so the token has to belong to the given
        // id.
        call("POST", "api/check_jwt", null, "id=2&token=" + owner);
        assertEquals(401, lastCode);
        // Removing the push token answers 200 even with a bad token.
        call("GET", "api/remove_f_token", "not-a-token", null);
        assertEquals(200, lastCode);
    }

    @Test
    public void anOfferIsRecordedOncePerGuidAndARewardOnlyOnce() throws IOException {
        int before = backend.store().getAsJsonArray("transactions").size();
        String offer = "customer_id=1000200030004002&guid=g-1&offer_id=1";
        JsonObject first = call("POST", "api/offer_transaction", owner, offer);
        JsonObject again = call("POST", "api/offer_transaction", owner, offer);
        // Posting the same guid twice returns the first transaction's id and adds one row, not
        // two.
        assertEquals(first.get("id"), again.get("id"));
        assertEquals(20, first.get("transaction_point").getAsInt());
        assertEquals(before + 1, backend.store().getAsJsonArray("transactions").size());

        String reward = "customer_id=1000200030004002&redeem_id=2&offer_id=4&guid=";
        // The reward under redeem_id 2 is accepted once with guid g-2. A new guid (g-3), or no
        // redeem_id at all, is then refused.
        assertEquals(200, lastCodeOf("POST", "api/offer_transaction", reward + "g-2"));
        assertEquals("This reward is not available.", call("POST", "api/offer_transaction", owner, reward + "g-3").get("error").getAsString());
        assertEquals("This reward is not available.",
                call("POST", "api/offer_transaction", owner, "customer_id=1000200030004002&offer_id=4&guid=g-4").get("error").getAsString());
        // The user with phone ending 05 belongs to a platinum-only branch, so the gold card's
        // offer is refused.
        assertEquals("Only for platinum card holders.", call("POST", "api/offer_transaction",
                login("%2B8801711000005", "5555").get("token").getAsString(), "customer_id=1000200030004001&offer_id=6&guid=g-5").get("error").getAsString());
    }

    /**
     * Always uses the owner's token, and returns the code of this one call.
     */
    static int lastCodeOf(String method, String path, String form) throws IOException {
        call(method, path, owner, form);
        return lastCode;
    }

    @Test
    public void aPrizeNeedsThePointsItCostsAndTakesThem() throws IOException {
        String scanner = login("%2B8801711000006", "6666").get("token").getAsString();
        // 5000 points is more than the scanner holds. The 40-point prize is then accepted, leaves
        // a balance of 0, and shows first in the history with status 0.
        assertEquals("Not enough points.", call("POST", "api/request_scan_prize", scanner, "reward_details=Smartphone&point=5000").get("error").getAsString());
        call("POST", "api/request_scan_prize", scanner, "reward_details=Movie+ticket&point=40");
        JsonObject user = call("GET", "api/branch_user", scanner, null).getAsJsonObject("user");
        assertEquals(0, user.getAsJsonObject("branch_scanner").getAsJsonObject("scanner_reward").get("point").getAsInt());
        assertEquals(0, call("GET", "api/scanner_prize_history?page=1", scanner, null).getAsJsonArray("scanner_prizes")
                .get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void pagesEchoThePageAndStopAtTheLast() throws IOException {
        // Page 2 of 2 echoes current_page 2 and holds the last 2 reviews. Page 3 lies past the end
        // and gives an empty list rather than an error.
        JsonObject second = call("GET", "api/merchant/reviews?page=2", owner, null);
        assertEquals(2, second.get("current_page").getAsInt());
        assertEquals(2, second.get("last_page").getAsInt());
        assertEquals(2, second.getAsJsonArray("reviews").size());
        assertTrue(call("GET", "api/merchant/reviews?page=3", owner, null).getAsJsonArray("reviews").size() == 0);
    }
}
