/*
 * Stores string values in a private SharedPreferences file after AES encryption and Base64
 * encoding, optionally encrypting the key names as well. It also keeps an OAuth token in memory.
 * The constructor builds three ciphers from a SHA-256 digest of the given key, opens the
 * preferences and loads any stored token. put, getString and the token methods then share those
 * ciphers and the key-encryption flag, and saveToken and deleteToken write or remove the five
 * token entries and update the in-memory copy.
 */
package com.jalsanor.android.messages.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalsanor.android.messages.authentication.OAuthToken;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {

    private final Cipher       mWriter;
    private final Cipher       mReader;
    private final Cipher       mKeyWriter;
    private final SharedPreferences mPreferences;
    private final boolean      mEncryptKeys;
    /**
     * Loaded once in the constructor and replaced by saveToken and deleteToken; getSavedToken
     * returns it without reading storage.
     */
    private       OAuthToken savedToken;

    public SecurePreferences(Context context, String preferencesName, String secureKey, boolean encryptKeys) throws SecurePreferencesException {
        try {
            mWriter = Cipher.getInstance("AES/CBC/PKCS5Padding");
            mReader = Cipher.getInstance("AES/CBC/PKCS5Padding");
            mKeyWriter = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The ciphers must exist before initCiphers because getIv reads mWriter's block size.
            // mEncryptKeys must be assigned before getDecryptedToken because toKey reads it.
            initCiphers(secureKey);
            mPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            mEncryptKeys = encryptKeys;
            savedToken = getDecryptedToken();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * doFinal resets the cipher to its initialized state, so the same instance is reused for every
     * value. Any failure, such as bad padding on data written with another key, becomes the
     * unchecked SecurePreferencesException.
     */
    private static byte[] convert(Cipher cipher, byte[] bs) throws SecurePreferencesException {
        try {
            return cipher.doFinal(bs);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }

    }

    /**
     * Absent entries read as null: an empty expiry or creation time becomes 0, and with no access
     * token the whole result is null.
     */
    private OAuthToken getDecryptedToken() {
        OAuthToken oAuthToken = new OAuthToken();
        oAuthToken.setAccessToken(getString("access_token"));
        oAuthToken.setRefreshToken(getString("refresh_token"));
        oAuthToken.setTokenType(getString("token_type"));
        String expiresIn = getString("expires_in");
        String createdAt = getString("created_at");
        oAuthToken.setExpiresIn(TextUtils.isEmpty(expiresIn) ? 0 : Long.valueOf(expiresIn));
        oAuthToken.setCreatedAt(TextUtils.isEmpty(createdAt) ? 0 : Long.valueOf(createdAt));
        return TextUtils.isEmpty(oAuthToken.getAccessToken()) ? null : oAuthToken;
    }

    /**
     * Only the value is encrypted here; put has already mapped the key through toKey.
     */
    private void putValue(String key, String value) throws SecurePreferencesException {
        String oldValue = encrypt(value, mWriter);
        mPreferences.edit().putString(key, oldValue).apply();
    }

    /**
     * The ECB key cipher uses no IV, so one name always encrypts to the same text, which lets
     * contains and getString find an entry written earlier.
     */
    private String toKey(String key) {
        return mEncryptKeys ? encrypt(key, mKeyWriter) : key;
    }

    /**
     * Any key string yields a 32-byte digest, so the AES key size does not depend on the length of
     * the key text.
     */
    protected byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        digester.reset();
        return digester.digest(key.getBytes("UTF-8"));

    }

    /**
     * Reverses encrypt: Base64 decode without line wraps, decrypt with mReader, then decode the
     * bytes as UTF-8.
     */
    protected String decrypt(String value) {
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        byte[] obtainedBytes = convert(mReader, bytes);
        try {
            return new String(obtainedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * Removes the five entries through put with null, then clears the in-memory token, so
     * getSavedToken returns null afterwards.
     */
    public void deleteToken() {
        put("access_token", null);
        put("refresh_token", null);
        put("token_type", null);
        put("expires_in", null);
        put("created_at", null);
        savedToken = null;
    }

    protected String encrypt(String value, Cipher writer) throws SecurePreferencesException {
        byte[] secureValue;
        try {
            secureValue = convert(writer, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
        return Base64.encodeToString(secureValue, Base64.NO_WRAP);
    }

    /**
     * Fills the IV from the first block-size bytes of a fixed string (16 for AES), so reader and
     * writer get the same IV on every run.
     */
    protected IvParameterSpec getIv() {
        byte[] iv = new byte[mWriter.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, mWriter.getBlockSize());
        return new IvParameterSpec(iv);
    }

    public OAuthToken getSavedToken() {
        return savedToken;
    }

    protected SecretKeySpec getSecretKey(String key)
            throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        byte[] keyBytes = createKeyBytes(key);
        return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
    }

    public String getString(String key) throws SecurePreferencesException {
        if (mPreferences.contains(toKey(key))) {
            String securedEncodedValue = mPreferences.getString(toKey(key), "");
            String secureValue = decrypt(securedEncodedValue);
            // A stored text of "null" reads back as null, the same as an absent key.
            return "null".equals(secureValue) ? null : secureValue;
        }
        return null;
    }

    protected void initCiphers(String secureKey) throws UnsupportedEncodingException,
            NoSuchAlgorithmException,
            InvalidKeyException,
            InvalidAlgorithmParameterException {
        IvParameterSpec ivSpec = getIv();
        SecretKeySpec secretKey = getSecretKey(secureKey);

        // Reader and writer share the key and IV, so anything mWriter encrypts can be read by
        // mReader; the key cipher uses ECB and takes no IV.
        mWriter.init(Cipher.ENCRYPT_MODE,
                secretKey,
                ivSpec);
        mReader.init(Cipher.DECRYPT_MODE,
                secretKey,
                ivSpec);
        mKeyWriter.init(Cipher.ENCRYPT_MODE,
                secretKey);
    }

    /**
     * A null value removes the entry instead of storing it, so getString then returns null for
     * that key.
     */
    public void put(String key, String value) {
        if (value == null) {
            mPreferences.edit().remove(toKey(key)).apply();
        } else {
            putValue(toKey(key), value);
        }
    }

    public void saveToken(OAuthToken updatedToken) {
        // The in-memory copy is set even for null. In that case the stored entries stay in place
        // and only a debug line is logged. A null field inside a token removes its entry through
        // put.
        savedToken = updatedToken;
        if (updatedToken != null) {
            put("access_token", updatedToken.getAccessToken());
            put("refresh_token", updatedToken.getRefreshToken());
            put("token_type", updatedToken.getTokenType());
            put("expires_in", String.valueOf(updatedToken.getExpiresIn()));
            put("created_at", String.valueOf(updatedToken.getCreatedAt()));
            android.util.Log.d("SECURE_PREFERENCES", "save token expires_in " + updatedToken.getExpiresIn());
        } else {
            android.util.Log.d("SECURE_PREFERENCES", "oAuthToken must be not null");
        }
    }

    public static class SecurePreferencesException extends RuntimeException {

        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }

}
