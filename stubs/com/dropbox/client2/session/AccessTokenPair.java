/*
 * Stand-in for the Dropbox Android SDK's AccessTokenPair (com.dropbox.client2, not served; its
 * service is gone): an OAuth 1 token, kept only so that an old stored one can be read and saved.
 */
package com.dropbox.client2.session;

public final class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
