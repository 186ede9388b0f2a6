/*
 * Stores strings in a private SharedPreferences file with both key and value AES-encrypted and
 * Base64-encoded, and keeps an OAuth token on top of that store. The constructor creates three
 * ciphers, initializes them from one derived key, opens the file, and only then loads any saved
 * token into savedToken, because loading decrypts through those ciphers. put encrypts the key with
 * the ECB cipher and the value with the CBC writer, and getString reverses this with the CBC
 * reader. saveToken and getDecryptedToken map the five token fields to five entries. Encoding or
 * cipher failures are logged and give null instead of throwing.
 */
package com.jalsanor.android.messages.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalsanor.android.messages.authentication.OAuthToken;
import com.jalsanor.android.messages.utilities.JJLog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Essentially a SharedPreferences. The only difference is that we encrypt all of the contents before storing
 */
public final class SecurePreferences {

    /**
     * Writer and reader share one key and IV, so a value encrypted by mWriter decrypts with
     * mReader.
     */
    public final Cipher mWriter;
    public final Cipher mReader;
    public final Cipher mKeyWriter;

    /**
     * Set to true in the constructor, so key() always encrypts.
     */
    public final boolean mEncryptKeys;

    public final SharedPreferences mPreferences;
    /**
     * In-memory copy of the last saved or loaded token; null when no access token is stored.
     */
    public OAuthToken savedToken;

    /**
     * Checked crypto and encoding exceptions are wrapped in the unchecked
     * SecurePreferencesException, so callers need not catch them.
     */
    public SecurePreferences(Context context, String mSharedPrefName) {
        try {
            mWriter = Cipher.getInstance("AES/CBC/PKCS5Padding");
            mReader = Cipher.getInstance("AES/CBC/PKCS5Padding");
            mKeyWriter = Cipher.getInstance("AES/ECB/PKCS5Padding");
            initCiphers();
            mPreferences = context.getSharedPreferences(mSharedPrefName, Context.MODE_PRIVATE);
            // Must be set before getDecryptedToken runs, because key() reads it.
            mEncryptKeys = true;
            savedToken = getDecryptedToken();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * The in-memory token is replaced first; a null token leaves the stored entries untouched,
     * while a null field inside a token removes that entry through put. Numbers are stored as
     * decimal text, e.g. expiresIn 3600 becomes "3600".
     */
    public void saveToken(OAuthToken oAuthToken) {
        savedToken = oAuthToken;

        if (oAuthToken != null) {
            this.put("access_token", oAuthToken.getAccessToken());
            this.put("refresh_token", oAuthToken.getRefreshToken());
            this.put("token_type", oAuthToken.getTokenType());
            this.put("expires_in", String.valueOf(oAuthToken.getExpiresIn()));
            this.put("created_at", String.valueOf(oAuthToken.getCreatedAt()));

            JJLog.d("SECURE_PREFERENCES", "save token expires_in " + oAuthToken.getExpiresIn());
        } else {
            JJLog.d("SECURE_PREFERENCES", "oAuthToken must be not null");
        }
    }

    /**
     * Missing numeric fields read as 0; Long.valueOf throws NumberFormatException on non-numeric
     * text. The whole token is reported as null when the access token is empty or absent, even if
     * other fields exist.
     */
    public OAuthToken getDecryptedToken() {
        OAuthToken token = new OAuthToken();
        token.setAccessToken(getString("access_token"));
        token.setRefreshToken(getString("refresh_token"));
        token.setTokenType(getString("token_type"));

        String expiresInInSec = getString("expires_in");
        String createdAtStr = getString("created_at");

        token.setExpiresIn(TextUtils.isEmpty(expiresInInSec) ? 0L : Long.valueOf(expiresInInSec));
        token.setCreatedAt(TextUtils.isEmpty(createdAtStr) ? 0L : Long.valueOf(createdAtStr));

        return TextUtils.isEmpty(token.getAccessToken()) ? null : token;
    }

    /**
     * Key and IV are derived the same way on every start, so entries written in an earlier run can
     * still be decrypted.
     */
    public void initCiphers() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        IvParameterSpec ivSpec = getIv();
        SecretKeySpec secretKey = getSecretKey();

        mWriter.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        mReader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        mKeyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    /**
     * The IV length equals the cipher block size (16 bytes for AES) and is taken from the leading
     * bytes of a fixed string using the platform default charset.
     */
    private IvParameterSpec getIv() {
        byte[] iv = new byte[mWriter.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, mWriter.getBlockSize());
        return new IvParameterSpec(iv);
    }

    /**
     * SHA-256 yields 32 bytes, so the key is a 256-bit AES key.
     */
    private SecretKeySpec getSecretKey() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.reset();
        byte[] key = messageDigest.digest("PLACEHOLDER_SECRET_KEY".getBytes("UTF-8"));
        return new SecretKeySpec(key, "AES/CBC/PKCS5Padding");
    }

    /**
     * A null value removes the entry instead of storing it.
     */
    public void put(String key, String value) {
        if (value == null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            String encryptedKey = null;
            try {
                encryptedKey = key(key);
            } catch (UnsupportedEncodingException e) {
                JJLog.e("SecurePreferences", "Encrypt: Could not encrypt value", e);
            }
            editor.remove(encryptedKey).apply();
            return;
        }

        String encryptedKey = null;
        try {
            encryptedKey = key(key);
        } catch (UnsupportedEncodingException e) {
            JJLog.e("SecurePreferences", "Encrypt: Could not encrypt value", e);
        }

        String encryptedValue = null;
        try {
            // NO_WRAP keeps the Base64 text on one line, which value() decodes with the same flag.
            encryptedValue = Base64.encodeToString(convert(mWriter, toBytes(value)), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            JJLog.e("SecurePreferences", "Encrypt: Could not encrypt value", e);
        }

        mPreferences.edit().putString(encryptedKey, encryptedValue).apply();
    }

    /**
     * Returns null when the entry is absent, when decryption fails, or when the stored text is
     * "null".
     */
    public String getString(String key) {
        String encryptedKey = null;
        try {
            encryptedKey = key(key);
        } catch (UnsupportedEncodingException e) {
            JJLog.e("SecurePreferences", "Encrypt: Could not encrypt value", e);
        }

        if (mPreferences.contains(encryptedKey)) {
            try {
                key = key(key);
            } catch (UnsupportedEncodingException e) {
                JJLog.e("SecurePreferences", "Encrypt: Could not encrypt value", e);
                key = null;
            }

            String encryptedValue = mPreferences.getString(key, "");
            String value = null;
            try {
                value = value(encryptedValue);
            } catch (UnsupportedEncodingException e) {
                JJLog.e("SecurePreferences", "Decrypt: Could not decrypt value", e);
            }

            return "null".equals(value) ? null : value;
        }
        return null;
    }

    private String key(String key) throws UnsupportedEncodingException {
        // ECB keeps the encrypted key the same on every call, so stored entries can be found again
        if (mEncryptKeys) {
            return Base64.encodeToString(convert(mKeyWriter, toBytes(key)), Base64.NO_WRAP);
        } else {
            return key;
        }
    }

    /**
     * Decodes Base64, then decrypts; null when convert fails.
     */
    private String value(String value) throws UnsupportedEncodingException {
        byte[] decrypted = convert(mReader, Base64.decode(value, Base64.NO_WRAP));
        return decrypted != null ? new String(decrypted, "UTF-8") : null;
    }

    /**
     * doFinal returns the cipher to its initialized state, so each cipher is reused for every
     * call; synchronizing serializes threads sharing it. Any exception is logged and gives null.
     */
    private byte[] convert(Cipher cipher, byte[] bs) {
        byte[] result = null;
        try {
            synchronized (cipher) {
                result = cipher.doFinal(bs);
            }
        } catch (Exception e) {
            JJLog.e("SecurePreferences", "Convert: Could not convert value", e);
        }
        return result;
    }

    /**
     * UTF-8 matches the charset value() uses to decode.
     */
    private byte[] toBytes(String value) throws UnsupportedEncodingException {
        return value.getBytes("UTF-8");
    }
}
