package com.singular.sdk.internal;

import android.content.Context;

import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularUserDetails;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * End-user detail validation and hashing, in-memory session cache, and {@code user_details} JSON payload storage.
 */
class UserDetailsManager {
	/**
	 * volatile is required by the double-checked locking in getInstance; without it another thread
	 * could see a non-null reference to a partly constructed manager.
	 */
	private static volatile UserDetailsManager instance;
	private String cachedPayloadJson; // lazily loaded payload
	private boolean cacheLoaded; // true after first read attempt, even if nothing found
	private static final SingularLog logger = SingularLog.getLogger("UserDetailsManager");

	public UserDetailsManager() {
	}

	// Stage pre-hashed user details. Each field (email, emailNoDots, phoneE164, phoneDigits)
	// is accepted only if it looks like a valid SHA-256 hex string; rejected values are
	// logged at debug level and skipped.

	private boolean addManualHash(Map<String, String> staged, String key, String value) {
		if (Utils.isEmptyOrNull(value)) return false;
		if (!UserDetailsUtils.isValidHashedValue(value)) {
			logger.debug("setUserDetails: rejected pre-hashed value for '" + key + "'");
			return false;
		}
		// Stored trimmed and lower-cased because validation accepts either hex case, while
		// sha256Hex always produces lowercase; app-supplied and SDK-produced hashes then share one
		// format.
		staged.put(key, value.trim().toLowerCase(Locale.ROOT));
		return true;
	}

	// Store the user details set on SingularConfig.
	// No-op when SingularConfig.userDetails is null.

	public void applyFromSingularConfig(SingularConfig config) {
		String methodName = "applyFromSingularConfig: ";
		if (config == null) {
			logger.debug(methodName + "SingularConfig is null, nothing to apply");
			return;
		}
		SingularUserDetails singularConfigUserDetails = config.userDetails;
		if (singularConfigUserDetails == null) {
			logger.debug(methodName + "no user details set on SingularConfig, nothing to apply");
			return;
		}
		// storeUserDetails handles the SDK normalization.
		storeUserDetails(singularConfigUserDetails);
	}
	// normalize raw end-user values, hash every normalized identifier, and stage them.

	private void collectRawHashes(SingularUserDetails source, Map<String, String> staged) {
		SingularUserDetails normalizedInput = new SingularUserDetails();
		// set raw input identifiers first, then normalize them in one place so all SDK-side transformations use the same logic.
		String email = source.getEmail();
		if (!Utils.isEmptyOrNull(email)) {
			// The hashed check must run first. A 64-char hex string can contain six or more digits
			// and would pass isValidRawPhone, so it would be hashed a second time as if it were a
			// phone number.
			if (UserDetailsUtils.isUserDetailsValueHashed(email)) {
				logger.error("setUserDetails: rejected email. value looks hashed. use the pre-hashed email setters instead");
			}
			else if (!UserDetailsUtils.isValidRawEmail(email)) {
				logger.error("setUserDetails: rejected email. not a valid email address");
			}
			else {
				normalizedInput.setEmail(email);
			}
		}
		String phone = source.getPhoneNumber();
		if (!Utils.isEmptyOrNull(phone)) {
			if (UserDetailsUtils.isUserDetailsValueHashed(phone)) {
				logger.error("setUserDetails: rejected phone. value looks hashed. use the pre-hashed phone setters instead");
			}
			else if (!UserDetailsUtils.isValidRawPhone(phone)) {
				logger.error("setUserDetails: rejected phone. has fewer than 6 digits");
			}
			else {
				normalizedInput.setPhoneNumber(phone);
			}
		}
		// normalize raw user details and hash every normalized value
		Map<String, String> normalized = UserDetailsUtils.normalize(normalizedInput);
		for (Map.Entry<String, String> entry : normalized.entrySet()) {
			String hashed = UserDetailsUtils.sha256Hex(entry.getValue());

			// sha256Hex returns null when hashing fails; that one field is dropped and the
			// remaining fields are still staged.
			if (!Utils.isEmptyOrNull(hashed)) {
				staged.put(entry.getKey(), hashed);
			}
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while the instance is still unset.
	 */
	public static UserDetailsManager getInstance() {
		if (instance == null) {
			synchronized (UserDetailsManager.class) {
				if (instance == null) {
					instance = new UserDetailsManager(); // Lazy-load the instance
				}
			}
		}
		return instance;
	}

	private void loadPayloadIntoCache() {
		synchronized (this) {
			// The cache is reset and marked loaded before any early return. Later reads then skip
			// the store even when it was missing or empty, until persist or clear updates the
			// cache.
			cachedPayloadJson = null;
			cacheLoaded = true;
			SingularDataStore dataStore = getDataStore();
			if (dataStore == null) return;

			String raw = dataStore.getString("user_details_payload", null);
			if (Utils.isEmptyOrNull(raw)) return;

			try {
				JSONObject payload = new JSONObject(raw);
				// A payload whose only key is pii_m counts as no user details.
				if (!UserDetailsUtils.isUserDetailsPayloadEmpty(payload)) {
					cachedPayloadJson = raw;
				}
			} catch (Throwable t) {
				logger.error("user details payload could not be parsed; clearing stale blob.", t);
				// The unparseable blob is deleted, so the next process start does not hit the same
				// parse failure.
				dataStore.remove("user_details_payload");
			}
		}
	}

	// Write the final pii_m-tagged payload to the data store and update the in-memory cache.
	// If staged is empty, the store is wiped instead of writing an empty payload.

	private void persistUserDetailsPayload(Map<String, String> staged, UserDetailsUtils.HashingMode hashingMode) {
		synchronized (this) {
			try {
				SingularDataStore dataStore = getDataStore();
				if (dataStore == null) {
					logger.error("user details not stored; SDK context unavailable.");
					return;
				}
				if (staged.isEmpty()) {
					// Java monitors are reentrant, so calling this synchronized method while
					// holding the same lock does not deadlock.
					clearUserDetailsPayload();
					logger.debug("No valid user details to store; cleared existing user details payload.");
					return;
				}
				JSONObject finalPayload = UserDetailsUtils.buildUserDetailsPayloadJson(staged, hashingMode);
				String payloadJson = finalPayload.toString();
				dataStore.putString("user_details_payload", payloadJson);
				// refresh cache synchronously so the next getUserDetailsPayloadForRequest sees the new payload without a disk round-trip
				cachedPayloadJson = payloadJson;
				cacheLoaded = true;
			} catch (Throwable t) {
				logger.error("Failed to persist user details payload", t);
			}
		}
	}

	public void clearUserDetailsPayload() {
		synchronized (this) {
			try {
				SingularDataStore dataStore = getDataStore();
				if (dataStore != null) {
					dataStore.remove("user_details_payload");
				}
				cachedPayloadJson = null;
				cacheLoaded = true;
			} catch (Throwable t) {
				logger.error("clearUserDetailsPayload failed", t);
			}
		}
	}

	/**
	 * Returns null when the SDK instance or its context is not available yet. Callers treat that
	 * as "nothing stored".
	 */
	public SingularDataStore getDataStore() {
		SingularInstance singularInstance = SingularInstance.getInstance();
		Context applicationContext = singularInstance == null ? null : singularInstance.getContext();
		if (applicationContext == null) return null;
		return SingularDataStore.get(applicationContext, "singular-pref-session");
	}

	public JSONObject getUserDetailsPayloadForRequest() {
		synchronized (this) {
			try {
				// Checked on every call, before the cache, so turning on limit data sharing hides
				// the payload without deleting it. A null result, meaning no instance, does not
				// block the payload.
				if (Boolean.TRUE.equals(limitDataSharing())) return null;
				if (!cacheLoaded) loadPayloadIntoCache();
				if (Utils.isEmptyOrNull(cachedPayloadJson)) return null;
				// A fresh JSONObject is built on each call, so a caller that mutates the result
				// cannot change the cached string.
				return new JSONObject(cachedPayloadJson);
			} catch (Throwable t) {
				logger.error("Failed to read user details payload for request", t);
				return null;
			}
		}
	}

	public Boolean limitDataSharing() {
		SingularInstance singularInstance = SingularInstance.getInstance();
		if (singularInstance == null) return null;
		return singularInstance.getLimitDataSharing();
	}

	public void storeUserDetails(SingularUserDetails singularUserDetails) {
		// Passing null is the way to erase stored user details.
		if (singularUserDetails == null) {
			clearUserDetailsPayload();
			return;
		}
		// Raw-derived hashes are staged first and pre-hashed ones second. A pre-hashed value for
		// the same key overwrites the SDK hash, and insertion order carries through to the JSON.
		Map<String, String> staged = new LinkedHashMap<>();
		// normalize raw fields and stage SDK-side hashed identifiers first
		collectRawHashes(singularUserDetails, staged);
		// then stage any pre-hashed identifiers provided by the app
		boolean hasManual = collectManualHashes(singularUserDetails, staged);
		// A single accepted pre-hashed field marks the whole payload DEV_HASHED, even if it also
		// holds SDK-hashed fields.
		UserDetailsUtils.HashingMode hashingMode = hasManual
				? UserDetailsUtils.HashingMode.DEV_HASHED
				: UserDetailsUtils.HashingMode.SDK_HASHED;
		// persist the merged payload; pii_m is DEV_HASHED whenever any pre-hashed identifier was accepted.
		// if nothing is staged, persistUserDetailsPayload clears the stored user_details payload instead.
		persistUserDetailsPayload(staged, hashingMode);
	}

	private boolean collectManualHashes(SingularUserDetails source, Map<String, String> staged) {
		// pre-hashed fields are accepted independently; any subset is fine
		boolean any = false;
		// |= rather than || so that every field is evaluated; short-circuiting would stop staging
		// after the first accepted field.
		any |= addManualHash(staged, "em_s256_std", source.getEmailSTD());
		any |= addManualHash(staged, "em_s256_nd", source.getEmailNoDots());
		any |= addManualHash(staged, "ph_s256_e1", source.getPhoneE164());
		any |= addManualHash(staged, "ph_s256_d", source.getPhoneDigits());
		return any;
	}
	// staged = { "em_s256_std": "...", "em_s256_nd": "...", "ph_s256_e1": "...", "ph_s256_d": "..." }

}
