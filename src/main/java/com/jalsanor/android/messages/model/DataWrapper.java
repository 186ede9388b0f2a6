/*
 * Generic JSON envelope whose payload sits under the data key.
 */
package com.jalsanor.android.messages.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DataWrapper<T> {
    @SerializedName("data")
    public T data;
}
