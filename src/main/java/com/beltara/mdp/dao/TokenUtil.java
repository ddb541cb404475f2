/*
 * Stores tokens as settings rows that are only ever added through ConfigSaver, and reads back the
 * newest row of each key, so a later save of a key shadows earlier ones. saveToken writes the
 * three keys for one enterprise, then the default-enterprise key. getToken(context) resolves that
 * default and passes it to the per-enterprise getToken. That method compares the stored expiry, an
 * absolute time in epoch milliseconds, with the clock, and refreshes through AuthApi once it has
 * passed.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.api.AuthApi;
import com.beltara.mdp.entity.ConfigDBModel;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.response.OAuthResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * Keeps each enterprise's token, refresh token and expiry time as settings. getToken(context)
 * answers for the enterprise saved last; an expired token is refreshed through AuthApi first.
 */
public class TokenUtil {
    private static final String KEY_DEFAULT_ENTERPRISE = "KEY_TOKEN_ENTERPRISE";
    /**
     * The per-enterprise keys are these prefixes plus the enterprise code, for example
     * KEY_TOKEN_E001.
     */
    private static final String KEY_TOKEN = "KEY_TOKEN_";
    private static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN_";
    private static final String KEY_EXPIRY_TIME = "KEY_TOKEN_EXPIRY_TIME_";

    /**
     * Keeps the tokens that login or multipleLogin gave for one enterprise, which becomes the one
     * getToken(context) answers for; expiryIn is in seconds.
     */
    public static void saveToken(Context context, String enterpriseCode, String token, String refreshToken, long expiryIn) throws SQLException {
        keep(context, enterpriseCode, token, refreshToken, expiryIn);
        // Written after keep, so the default enterprise only moves once its tokens are stored; if
        // keep throws, the previous default stays.
        new ConfigSaver(context).save(KEY_DEFAULT_ENTERPRISE, enterpriseCode);
    }

    public static String getToken(Context context) throws UnauthorizedException {
        String enterpriseCode = read(context, KEY_DEFAULT_ENTERPRISE);
        if (StringUtil.isEmpty(enterpriseCode)) {
            throw new UnauthorizedException();
        }
        return getToken(context, enterpriseCode);
    }

    public static String getToken(Context context, String enterpriseCode) throws UnauthorizedException {
        String token = read(context, KEY_TOKEN + enterpriseCode);
        if (StringUtil.isEmpty(token)) {
            throw new UnauthorizedException();
        }
        String expiryTime = read(context, KEY_EXPIRY_TIME + enterpriseCode);
        // A missing expiry row skips the refresh and returns the stored token; at or past the
        // stored millisecond time, the token counts as expired.
        if (expiryTime != null && System.currentTimeMillis() >= Long.parseLong(expiryTime)) {
            LogUtil.i("ALCT", "token of " + enterpriseCode + " expired, refresh it");
            OAuthResponse oauth = AuthApi.refreshToken(context, token, read(context, KEY_REFRESH_TOKEN + enterpriseCode));
            // A failed save of the refreshed tokens is only logged: the new token is still
            // returned, but the next call sees the old expiry and refreshes again.
            try {
                keep(context, enterpriseCode, oauth.getToken(), oauth.getRefreshToken(), oauth.getExpiryIn());
            } catch (SQLException e) {
                LogUtil.e("ALCT", "keep refreshed token failed, error is " + e.getMessage());
            }
            token = oauth.getToken();
        }
        return token;
    }

    public static boolean isTokenExist(Context context) {
        String enterpriseCode = read(context, KEY_DEFAULT_ENTERPRISE);
        return !StringUtil.isEmpty(enterpriseCode) && !StringUtil.isEmpty(read(context, KEY_TOKEN + enterpriseCode));
    }

    private static void keep(Context context, String enterpriseCode, String token, String refreshToken, long expiryIn) throws SQLException {
        ConfigSaver saver = new ConfigSaver(context);
        saver.save(KEY_TOKEN + enterpriseCode, token);
        saver.save(KEY_REFRESH_TOKEN + enterpriseCode, refreshToken);
        // Stores an absolute time: with expiryIn 3600 at clock t, the value saved is t + 3 600
        // 000.
        saver.save(KEY_EXPIRY_TIME + enterpriseCode, String.valueOf(System.currentTimeMillis() + expiryIn * 1000));
    }

    /**
     * The newest value saved under key, or null when there is none or the read fails.
     */
    private static String read(Context context, String key) {
        try {
            Dao<ConfigDBModel, Integer> dao = DatabaseHelper.getInstance(context).getConfigDao();
            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();
            // Ordering by generated id from newest down, with a limit of one row, makes the latest
            // save of the key win.
            qb.limit(1L);
            qb.where().eq("key", new SelectArg(key));
            qb.orderBy("id", false);
            List<ConfigDBModel> models = dao.query(qb.prepare());
            return models.isEmpty() ? null : models.get(0).getValue();
        } catch (Exception e) {
            LogUtil.e("ALCT", "read " + key + " failed, error is " + e.getMessage());
            return null;
        }
    }
}
