/*
 * JSON API resource of type forgot-password that carries only an email for a password reset
 * request.
 */
package com.jalsanor.android.messages.model.user;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("forgot-password")
public class ForgotPasswordRequestModel {

    @Id
    private String id;
    private String email;

    /**
     * Jackson builds instances through this constructor from the email property; id is not set
     * here and stays null.
     */
    @JsonCreator
    public ForgotPasswordRequestModel(@JsonProperty("email") String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
