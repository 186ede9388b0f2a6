/*
 * Builds the body of a token request for one of three grant types: password login, social login or
 * refresh. The nested Factory fills only the fields its grant type needs and leaves the rest null;
 * Lombok's @Data supplies the setters it calls, and the annotations set the Gson key names.
 */
package com.jalsanor.android.messages.model.user;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AuthRequest {

    /**
     * Gson writes each constant as its annotated string, so PASSWORD serializes as "password", not
     * as the constant name.
     */
    public enum GrantType {
        @SerializedName("password") PASSWORD,
        @SerializedName("assertion") ASSERTION,
        @SerializedName("refresh_token") REFRESH_TOKEN
    }

    @SerializedName("grant_type")
    private GrantType grantType;
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("provider")
    private String provider;
    @SerializedName("token")
    private String token;
    @SerializedName("secret")
    private String secret;
    @SerializedName("refresh_token")
    private String refreshToken;

    public static class Factory {

        public static AuthRequest createPasswordLoginRequest(final String username, final String password) {
            final AuthRequest request = new AuthRequest();
            request.setGrantType(GrantType.PASSWORD);
            request.setUsername(username);
            request.setPassword(password);
            return request;
        }

        /**
         * Used for the assertion grant: provider, token and secret go together, and username and
         * password stay null.
         */
        public static AuthRequest createSocialLoginRequest(final String provider, final String token,
                                                           final String secret) {
            final AuthRequest request = new AuthRequest();
            request.setGrantType(GrantType.ASSERTION);
            request.setProvider(provider);
            request.setToken(token);
            request.setSecret(secret);
            return request;
        }

        /**
         * Only grant_type and refresh_token are set here.
         */
        public static AuthRequest createRefreshTokenRequest(final String refreshToken) {
            final AuthRequest request = new AuthRequest();
            request.setGrantType(GrantType.REFRESH_TOKEN);
            request.setRefreshToken(refreshToken);
            return request;
        }
    }

}
