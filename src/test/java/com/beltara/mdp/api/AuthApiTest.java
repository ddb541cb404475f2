/*
 * Exercises AuthApi and TokenUtil against the server. It covers single and multiple logins, stored
 * tokens reaching the proxies per enterprise, refreshing an expired token once, and the codes
 * returned when an app key or a refresh token is refused. Storage starts empty in every test, so
 * the first checks also confirm that no token or driver info exists before login.
 */
package com.beltara.mdp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltara.mdp.StandInTest;
import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.EnterpriseIdentity;
import com.beltara.mdp.request.MultipleRegisterRequest;
import com.beltara.mdp.response.EnterpriseTokenResponse;
import com.beltara.mdp.response.GetTokenResponse;
import com.beltara.mdp.response.MultipleRegisterResponse;
import com.beltara.mdp.response.RunningShipmentResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuthApiTest extends StandInTest {

    @Test
    public void loginGivesATokenThatTheProxiesSend() throws Exception {
        // Nothing is stored yet; this holds only because StandInTest resets storage after every
        // test.
        assertFalse(TokenUtil.isTokenExist(context));
        GetTokenResponse response = login("E001");

        assertTrue(response.getToken().startsWith("tk-"));
        // The server's expiry of 7200 is passed through unchanged.
        assertEquals(7200, response.getExpiryIn());
        assertTrue(TokenUtil.isTokenExist(context));
        // The no-enterprise getToken returns the token just saved for E001.
        assertEquals(response.getToken(), TokenUtil.getToken(context));
    }

    @Test
    public void wrongAppKeyGivesTheServersCodeAndNoToken() {
        // The key differs from the key-e001 that login uses. The call returns a response carrying
        // the server's code and message instead of throwing.
        GetTokenResponse response = new AuthApi().login(context, tokenRequest("E001", "stolen-key"));

        assertNull(response.getToken());
        assertEquals("AUTH000001", response.getCode());
        assertEquals("wrong app identity or app key", response.getMessage());
    }

    @Test
    public void multipleLoginGivesOneTokenPerEnterprise() throws Exception {
        MultipleRegisterRequest request = new MultipleRegisterRequest();
        request.setDriverIdentity(DRIVER_IDENTITY);
        // The third entry repeats E002 with a bad key. Three results are expected, in request
        // order, with only the last one failed.
        request.setAppAuthentications(Arrays.asList(identity("E001", "key-e001"), identity("E002", "key-e002"), identity("E002", "bad")));

        MultipleRegisterResponse response = new AuthApi().multipleLogin(context, request);

        List<EnterpriseTokenResponse> tokens = response.getOauthResponse();
        assertEquals(3, tokens.size());
        assertEquals("AUTH000001", tokens.get(2).getOAuthResponse().getCode());
        assertTrue(tokens.get(2).getOAuthResponse().hasError());
        // Only the two successful entries are saved. Saving by enterprise code lets both tokens be
        // stored side by side.
        for (EnterpriseTokenResponse token : tokens.subList(0, 2)) {
            assertFalse(token.getOAuthResponse().hasError());
            TokenUtil.saveToken(context, token.getEnterpriseCode(), token.getOAuthResponse().getToken(),
                    token.getOAuthResponse().getRefreshToken(), token.getOAuthResponse().getExpiryIn());
        }
        // each enterprise's token answers for that enterprise's shipments
        assertEquals(Arrays.asList("S002", "S003"), codes(new OperateShipmentProxy().getRunningShipments(context, "E001").getData()));
        // E001 and E002 get different shipment lists, so the proxy must use the token stored for
        // the enterprise code it is given.
        assertEquals(Arrays.asList("S004"), codes(new OperateShipmentProxy().getRunningShipments(context, "E002").getData()));
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceThenUsed() throws Exception {
        GetTokenResponse first = login("E001");
        // An expiry of -1 stores the same token as already expired.
        TokenUtil.saveToken(context, "E001", first.getToken(), first.getRefreshToken(), -1);

        // Reading the expired token makes TokenUtil refresh it, so a different token comes back
        // and the server counts one refresh.
        String refreshed = TokenUtil.getToken(context, "E001");

        assertNotEquals(first.getToken(), refreshed);
        assertEquals(1, server.refreshCount);
        assertEquals("D0001", AuthApi.getDriverInfo(context).getDriverCode());
        assertEquals(refreshed, TokenUtil.getToken(context));
        // The driver-info call and the plain getToken use the refreshed token, and no second
        // refresh happens.
        assertEquals(1, server.refreshCount);
    }

    @Test
    public void aRefusedRefreshIsAnExpiredIdentity() throws Exception {
        GetTokenResponse first = login("E001");
        // The real token is kept but paired with a refresh token the server doesn't know, again
        // marked expired.
        TokenUtil.saveToken(context, "E001", first.getToken(), "rt-unknown", -1);

        // The refused refresh reaches the caller as the SS000001 expired-identity code.
        // refreshCount stays 0, so a refused refresh isn't counted.
        assertEquals("SS000001", InvoiceProxy.getInvoices(context, "E001", 10, 1, 511).getErrorCode());
        assertEquals(0, server.refreshCount);
    }

    @Test
    public void driverInfoGivesTheDriverCodeToKeep() throws Exception {
        // With no stored token, getDriverInfo returns null rather than throwing.
        assertNull(AuthApi.getDriverInfo(context));
        login("E001");

        new ConfigDao().saveDriverCode2(context, AuthApi.getDriverInfo(context).getDriverCode());

        // saveDriverCode2 writes the value that getDriverCode reads back.
        assertEquals("D0001", new ConfigDao().getDriverCode(context));
    }

    private static EnterpriseIdentity identity(String enterpriseCode, String appKey) {
        EnterpriseIdentity identity = new EnterpriseIdentity();
        identity.setEnterpriseCode(enterpriseCode);
        identity.setAppIdentity("app-" + enterpriseCode.toLowerCase());
        identity.setAppKey(appKey);
        return identity;
    }

    /**
     * Package-private so ProxiesTest can reuse it. The codes keep the response order, because the
     * tests compare them as lists.
     */
    static List<String> codes(List<RunningShipmentResponse> shipments) {
        List<String> codes = new ArrayList<>();
        for (RunningShipmentResponse shipment : shipments) {
            codes.add(shipment.getShipmentCode());
        }
        return codes;
    }
}
