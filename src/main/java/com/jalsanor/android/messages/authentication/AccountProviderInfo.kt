/*
 * Holds one account's sign-in data, meaning the provider type and optional user id, token, secret,
 * email, password and anonymous token, and carries it across Android Parcel boundaries.
 * writeToParcel writes the enum name and then the six strings in a fixed order, and CREATOR reads
 * them back in that same order. A field added or moved must change in both places. The
 * two-argument constructor builds an email and password record with every other credential null.
 */
package com.jalsanor.android.messages.authentication

import android.os.Parcel
import android.os.Parcelable

data class AccountProviderInfo(
    val providerType: AccountProviderType,
    val userId: String?,
    val token: String?,
    val secret: String?,
    val email: String?,
    val password: String?,
    val anonymousToken: String?,
) : Parcelable {

    constructor(email: String?, password: String?) : this(
        providerType = AccountProviderType.TYPE_EMAIL_PASS,
        userId = null,
        token = null,
        secret = null,
        email = email,
        password = password,
        anonymousToken = null
    )

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(providerType.name)
        writeString(userId)
        writeString(token)
        writeString(secret)
        writeString(email)
        writeString(password)
        writeString(anonymousToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountProviderInfo> =
            object : Parcelable.Creator<AccountProviderInfo> {
                override fun createFromParcel(parcel: Parcel): AccountProviderInfo =
                    AccountProviderInfo(
                        providerType = AccountProviderType.valueOf(parcel.readString() as String),
                        userId = parcel.readString(),
                        token = parcel.readString(),
                        secret = parcel.readString(),
                        email = parcel.readString(),
                        password = parcel.readString(),
                        anonymousToken = parcel.readString(),
                    )

                override fun newArray(size: Int): Array<AccountProviderInfo?> = arrayOfNulls(size)
            }
    }
}
