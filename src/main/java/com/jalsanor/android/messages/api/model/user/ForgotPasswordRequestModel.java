/*
 * JSON API resource of type forgot-password that carries the email; Jackson builds it through the
 * annotated constructor from the "email" property, and id is left unset.
 */
package com.jalsanor.android.messages.api.model.user;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("forgot-password")
public class ForgotPasswordRequestModel {

    @Id
    private String id;

    private String email;

    @JsonCreator
    public ForgotPasswordRequestModel(@JsonProperty("email") String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
