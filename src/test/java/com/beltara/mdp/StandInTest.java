/*
 * Base for tests that make HTTP calls. Before each test it starts an OpenApiStandIn and stores
 * that server's URL as the SDK's open-API address. After each test it stops the server and resets
 * TestDatabase, so tokens and settings don't carry into the next test. Subclasses build requests
 * with tokenRequest and get stored tokens through login.
 */
package com.beltara.mdp;

import android.content.Context;

import com.beltara.mdp.api.AuthApi;
import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TestDatabase;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.response.GetTokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.OpenApiStandIn;

/**
 * Starts the open-API stand-in from stubs/ on a free loopback port and points the SDK at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * The same driver identity is used for every login; tests compare against the fixed driver
     * code D0001 that the server resolves from it.
     */
    protected static final String DRIVER_IDENTITY = "370102199001011234";
    protected final Context context = RuntimeEnvironment.getApplication();
    protected OpenApiStandIn server;

    @Before
    public void startServer() throws Exception {
        server = OpenApiStandIn.start(0);
        // This is saved before any test body runs, so every SDK call in the test goes to this
        // server.
        new ConfigDao().saveOpenApiUrl(context, server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Subclasses rely on this reset: AuthApiTest, for example, asserts that no token exists at
        // the start of a test.
        TestDatabase.reset();
    }

    protected static GetTokenRequest tokenRequest(String enterpriseCode, String appKey) {
        GetTokenRequest request = new GetTokenRequest();
        request.setEnterpriseCode(enterpriseCode);
        // The app identity is derived from the code, e.g. E001 gives app-e001. login pairs it with
        // key-e001, which the server accepts.
        request.setAppIdentity("app-" + enterpriseCode.toLowerCase());
        request.setAppKey(appKey);
        request.setDriverIdentity(DRIVER_IDENTITY);
        return request;
    }

    /** Logs the driver in to one enterprise and keeps the tokens, as the app does. */
    protected GetTokenResponse login(String enterpriseCode) throws Exception {
        // A refused login still returns a response with a null token, and that null token would be
        // saved here; callers pass only codes the server accepts.
        GetTokenResponse response = new AuthApi().login(context, tokenRequest(enterpriseCode, "key-" + enterpriseCode.toLowerCase()));
        TokenUtil.saveToken(context, enterpriseCode, response.getToken(), response.getRefreshToken(), response.getExpiryIn());
        return response;
    }
}
