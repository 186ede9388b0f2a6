/*
 * Runs one of four unrelated background tasks as a Callable, picked by the integer tag set in the
 * constructor, with the three object fields holding that task's inputs. Tag 0 calls the bound
 * billing service with the package name and two strings and returns its bundle, turning a missing
 * service or an exception into an error bundle. Tag 1 queries product details in batches of 20 and
 * passes either the merged list or the first failure to the listener. Tag 2 runs a job under a
 * wake lock, records its outcome through handleResult and marks it finished. Any other tag prunes
 * an app's stored trigger URIs and returns the rest.
 */
package com.android.billingclient.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.PowerManager;

import coil3.memory.MemoryCacheService;

import com.adobe.xmp.impl.ByteBuffer;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobExecutor;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.WakeLockUtil;
import com.evernote.android.job.util.JobUtil;
import com.facebook.ProfileCache;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.internal.measurement.zzrl;
import com.google.android.gms.internal.play_billing.zzap;
import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzcj;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbj;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.gms.measurement.internal.zzia;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zznv;
import com.google.android.gms.measurement.internal.zzp;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzag implements Callable {

    /**
     * Selects the branch in call(); the four-argument constructor takes it from the caller, the
     * other two set 2 or 3, and any value outside 0 to 2 falls to the default branch.
     */
    public final int $r8$classId;

    /**
     * Holds the billing client for tags 0 and 1, the Job for tag 2 and the app info for the
     * default branch; handleResult casts it to Job, so it is only valid for tag 2.
     */
    public final Object zza_2;

    /**
     * Second input: the first string for tag 0, the listener for tag 1, the wake lock (possibly
     * null) for tag 2, and the extras bundle for the default branch.
     */
    public final Object zzb;

    /**
     * Third input: the second string for tag 0, the ProfileCache carrying the requested products
     * for tag 1, the JobExecutor for tag 2, and the zzia holder for the default branch.
     */
    public final Object zzc_2;

    /**
     * Used for the billing tasks, so i is expected to be 0 or 1.
     */
    public zzag(BillingClientImpl billingClientImpl, Object obj, Object obj2, int i) {
        this.$r8$classId = i;
        this.zza_2 = billingClientImpl;
        this.zzb = obj;
        this.zzc_2 = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.$r8$classId) {
            case 0: {
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.zza_2;
                String first = (String) this.zzb;
                String second = (String) this.zzc_2;
                BaseBundle resultBundle;
                try {
                    zzar service;
                    // The service reference is read under the client's lock into a local, so the
                    // null check and the call below use the same reference even if the field is
                    // reset meanwhile.
                    synchronized (billingClientImpl.zza_2) {
                        service = billingClientImpl.zzi;
                    }
                    if (service != null) {
                        resultBundle = ((zzap) service).zzf(billingClientImpl.zzg.getPackageName(), first, second);
                    } else {
                        // With no bound service the caller still gets a bundle, built from code
                        // 107 and zzdh.zzj, rather than an exception.
                        resultBundle = zzc.zzd(107, zzdh.zzj);
                    }
                } catch (DeadObjectException e) {
                    // A dead remote binder yields zzdh.zzj and any other exception zzdh.zzh, both
                    // with code 5; the log details are attached only when zzdc.zza returns
                    // non-null.
                    BillingResult billingResult = zzdh.zzj;
                    String logDetails = zzdc.zza(e);
                    resultBundle = zzc.zzd(5, billingResult);
                    if (logDetails != null) {
                        resultBundle.putString("ADDITIONAL_LOG_DETAILS", logDetails);
                    }
                } catch (Exception e) {
                    BillingResult billingResult = zzdh.zzh;
                    String logDetails = zzdc.zza(e);
                    resultBundle = zzc.zzd(5, billingResult);
                    if (logDetails != null) {
                        resultBundle.putString("ADDITIONAL_LOG_DETAILS", logDetails);
                    }
                }
                return resultBundle;
            }
            case 1: {
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.zza_2;
                JalsaNorBillingClient jalsaNorBillingClient = (JalsaNorBillingClient) this.zzb;
                ProfileCache profileCache = (ProfileCache) this.zzc_2;
                // When the feature check fails, the failure is recorded through zzbE and the
                // listener receives zzdh.zzj with the empty list zzcj.zza, so it is always called
                // back.
                if (!billingClientImpl.zzbx(zzdq.zzc)) {
                    BillingResult billingResult = zzdh.zzj;
                    billingClientImpl.zzbE(2, 7, billingResult);
                    jalsaNorBillingClient.onProductDetailsResponse(billingResult, new MemoryCacheService(zzcj.zza, 14));
                    return null;
                } else {
                    if (billingClientImpl.zzu) {
                        ArrayList<ProductDetails> productDetailsList = new ArrayList<>();
                        ArrayList<UnfetchedProduct> unfetchedProducts = new ArrayList<>();
                        // The product type of element 0 is sent for every batch, so the request
                        // must hold at least one product and all products are treated as one type.
                        String productType = ((QueryProductDetailsParams.Product) ((zzca) profileCache.sharedPreferences).get(0)).zzb;
                        zzca requestedProducts = (zzca) profileCache.sharedPreferences;
                        int size = requestedProducts.size();
                        int start = 0;
                        ByteBuffer outcome;
                        // Products are queried in batches of 20.
                        batches:
                        while (true) {
                            // The loop exits normally only after every batch succeeded, with code
                            // 0, an empty message and the accumulated lists.
                            if (start >= size) {
                                outcome = new ByteBuffer(0, "", productDetailsList, unfetchedProducts);
                                break;
                            }
                            // end may pass size and is clamped for the sublist, but start advances
                            // to the unclamped end; for 45 products the batches are [0,20),
                            // [20,40) and [40,45), then start becomes 60 and the loop ends.
                            int end = start + 20;
                            List subList = requestedProducts.subList(start, end > size ? size : end);
                            ArrayList<QueryProductDetailsParams.Product> batch = new ArrayList<>(subList);
                            ArrayList<String> productIds = new ArrayList<>();
                            int batchSize = batch.size();
                            for (int index = 0; index < batchSize; index++) {
                                productIds.add(batch.get(index).zza);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("ITEM_ID_LIST", productIds);
                            bundle.putString("playBillingLibraryVersion", billingClientImpl.zzc_2);
                            Bundle responseBundle;
                            try {
                                zzar service;
                                synchronized (billingClientImpl.zza_2) {
                                    service = billingClientImpl.zzi;
                                }
                                if (service == null) {
                                    outcome = billingClientImpl.zzaF(zzdh.zzj, 107, "Service has been reset to null.", null);
                                    break;
                                }
                                billingClientImpl.zzaN();
                                billingClientImpl.zzaN();
                                billingClientImpl.zzaN();
                                billingClientImpl.zzaN();
                                // The first argument is 20 when zzx is set and 17 otherwise.
                                responseBundle = ((zzap) service).zzj(true != billingClientImpl.zzx ? 17 : 20, billingClientImpl.zzg.getPackageName(), productType, bundle, zzc.zzg(billingClientImpl.zzd, batch, new com.google.android.gms.internal.play_billing.zza(), billingClientImpl.zzM));
                            } catch (DeadObjectException e) {
                                // A failing batch stops the whole query: outcome is replaced by
                                // zzaF's result, so details gathered from earlier batches are not
                                // reported.
                                outcome = billingClientImpl.zzaF(zzdh.zzj, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                                break;
                            } catch (Exception e) {
                                outcome = billingClientImpl.zzaF(zzdh.zzh, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                                break;
                            }
                            if (responseBundle == null) {
                                outcome = billingClientImpl.zzaF(zzdh.zzB, 44, "queryProductDetailsAsync got empty product details response.", null);
                                break;
                            }
                            // Without DETAILS_LIST a non-zero service code is reported as it
                            // stands, while a zero code is turned into code 6 because the bundle
                            // carries neither an error nor any details.
                            if (!responseBundle.containsKey("DETAILS_LIST")) {
                                int responseCode = zzc.zzb(responseBundle, "BillingClient");
                                String debugMessage = zzc.zzj(responseBundle, "BillingClient");
                                if (responseCode != 0) {
                                    outcome = billingClientImpl.zzaF(zzdh.zza(responseCode, debugMessage), 23, zza.zza(responseCode, "getSkuDetails() failed for queryProductDetailsAsync. Response code: "), null);
                                } else {
                                    outcome = billingClientImpl.zzaF(zzdh.zza(6, debugMessage), 45, "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.", null);
                                }
                                break;
                            }
                            ArrayList<String> detailsJsonList = responseBundle.getStringArrayList("DETAILS_LIST");
                            // A present key with a null list is reported separately, with internal
                            // code 46.
                            if (detailsJsonList == null) {
                                outcome = billingClientImpl.zzaF(zzdh.zzB, 46, "queryProductDetailsAsync got null response list", null);
                                break;
                            }
                            ArrayList<ProductDetails> batchDetails = new ArrayList<>();
                            int detailsCount = detailsJsonList.size();
                            // One undecodable JSON entry aborts all remaining batches through the
                            // labeled break, not just this batch.
                            for (int index = 0; index < detailsCount; index++) {
                                String detailsJson = detailsJsonList.get(index);
                                ProductDetails productDetails;
                                try {
                                    productDetails = new ProductDetails(detailsJson);
                                } catch (JSONException e) {
                                    outcome = billingClientImpl.zzaF(zzdh.zza(6, "Error trying to decode SkuDetails."), 47, "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e);
                                    break batches;
                                }
                                zzc.zzm("BillingClient", "Got product details: ".concat(productDetails.toString()));
                                batchDetails.add(productDetails);
                            }
                            // The service's own unfetched list is used when present; otherwise one
                            // is derived from the requested products that got no details.
                            List<String> unfetchedJsonList = responseBundle.getStringArrayList("UNFETCHED_PRODUCT_LIST");
                            ArrayList<UnfetchedProduct> batchUnfetched;
                            try {
                                batchUnfetched = new ArrayList<>();
                                if (unfetchedJsonList != null) {
                                    for (String unfetchedJson : unfetchedJsonList) {
                                        UnfetchedProduct unfetchedProduct = new UnfetchedProduct(unfetchedJson);
                                        zzc.zzm("BillingClient", "Got unfetchedProduct: ".concat(unfetchedProduct.toString()));
                                        batchUnfetched.add(unfetchedProduct);
                                    }
                                } else {
                                    // Every requested product without returned details counts as unfetched.
                                    nextProduct:
                                    for (QueryProductDetailsParams.Product product : batch) {
                                        for (ProductDetails productDetails : batchDetails) {
                                            // A product counts as fetched only when both id and
                                            // type match; requesting ("a","inapp") and
                                            // ("b","subs") with details only for "a" adds "b" with
                                            // statusCode 0.
                                            if (product.zza.equals(productDetails.zzc) && product.zzb.equals(productDetails.zzd)) {
                                                continue nextProduct;
                                            }
                                        }
                                        batchUnfetched.add(new UnfetchedProduct(new JSONObject().put("productId", product.zza).put("type", product.zzb).put("statusCode", 0).toString()));
                                    }
                                }
                            } catch (JSONException e) {
                                outcome = billingClientImpl.zzaF(zzdh.zza(6, "Error trying to decode SkuDetails."), 47, "Got a JSON exception trying to decode UnfetchedProduct. \n Exception: ", e);
                                break;
                            }
                            // Batch results are merged only after the whole batch parsed, so a
                            // batch that fails midway contributes nothing.
                            productDetailsList.addAll(batchDetails);
                            unfetchedProducts.addAll(batchUnfetched);
                            start = end;
                        }
                        // outcome's length carries the response code, encoding the debug message
                        // and buffer the product details list passed to the listener.
                        BillingResult billingResult = zzdh.zza(outcome.length, (String) outcome.encoding);
                        ArrayList resultList = (ArrayList) outcome.buffer;
                        jalsaNorBillingClient.onProductDetailsResponse(billingResult, new MemoryCacheService(resultList, 14));
                        return null;
                    }
                    // Reached when zzu is unset; the failure is recorded with code 20 and the
                    // listener gets zzdh.zzs and an empty list.
                    zzc.zzn("BillingClient", "Querying product details is not supported.");
                    BillingResult billingResult = zzdh.zzs;
                    billingClientImpl.zzbE(20, 7, billingResult);
                    jalsaNorBillingClient.onProductDetailsResponse(billingResult, new MemoryCacheService(zzcj.zza, 14));
                    return null;
                }
            }
            case 2: {
                JobExecutor jobExecutor = (JobExecutor) this.zzc_2;
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.zzb;
                Job job = (Job) this.zza_2;
                Job.Result result;
                try {
                    Context context = job.getContext();
                    long timeout = JobExecutor.WAKE_LOCK_TIMEOUT;
                    // The constructor may already hold the lock; it is acquired again here only if
                    // it is no longer held and the permission is granted, and a failed acquire is
                    // logged without stopping the job.
                    if (wakeLock != null && !wakeLock.isHeld() && JobUtil.hasPermission(0, context, "android.permission.WAKE_LOCK")) {
                        try {
                            wakeLock.acquire(timeout);
                        } catch (Exception e) {
                            WakeLockUtil.CAT.e(e);
                        }
                    }
                    try {
                        // Throwable is caught so a crashing job still reaches the finally block;
                        // its result then falls back to job.mResult and handleResult is skipped.
                        result = job.runJob();
                        JobExecutor.CAT.i("Finished %s", job);
                        handleResult(job, result);
                    } catch (Throwable th) {
                        JobExecutor.CAT.log(6, "JobExecutor", String.format("Crashed %s", job), th);
                        result = job.mResult;
                    }
                } finally {
                    // Runs on every path, so the executor always learns the job ended; a lock that
                    // is already released at this point means its timeout ran out during the job.
                    jobExecutor.markJobAsFinished(job);
                    if (wakeLock == null || !wakeLock.isHeld()) {
                        JobExecutor.CAT.w("Wake lock was not held after job %s was done. The job took too long to complete. This could have unintended side effects on your app.", job);
                    }
                    WakeLockUtil.releaseWakeLock(wakeLock);
                }
                return result;
            }
            default: {
                // Default branch: everything below uses the same service object's store and
                // logger.
                zznv service = ((zzia) this.zzc_2).zza;
                service.zzr();
                zzp appInfo = (zzp) this.zza_2;
                String appId = appInfo.zza;
                Bundle extras = (Bundle) this.zzb;
                service.zzl().zzt();
                zzrl.zza();
                // Pruning and querying happen only when the per-app flag zzbj.zzcg is on and an
                // app id exists; otherwise an empty list is returned.
                if (!service.zze().zzf(appId, zzbj.zzcg) || appId == null) {
                    return new ArrayList();
                }
                if (extras != null) {
                    int[] sources = extras.getIntArray("uriSources");
                    long[] timestamps = extras.getLongArray("uriTimestamps");
                    if (sources != null) {
                        // Sources and timestamps are paired by index, so unequal lengths skip all
                        // pruning and only log, while the query below still runs.
                        if (timestamps != null && timestamps.length == sources.length) {
                            int index = 0;
                            for (int source : sources) {
                                zzam store = service.zzd;
                                zznv.zza(store);
                                long timestamp = timestamps[index];
                                zzae.checkNotEmpty(appId);
                                store.zzt();
                                store.zzal();
                                try {
                                    // Removes this app's rows for the given source at or before
                                    // the timestamp; for source 1 and timestamp 1000 a row stamped
                                    // 1000 is deleted and one stamped 1001 stays.
                                    int deletedCount = store.e_().delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?", new String[]{appId, String.valueOf(source), String.valueOf(timestamp)});
                                    zzgk logger = store.zzj().zzl;
                                    Integer sourceValue = Integer.valueOf(source);
                                    Long timestampValue = Long.valueOf(timestamp);
                                    StringBuilder message = new StringBuilder("Pruned ");
                                    message.append(deletedCount);
                                    message.append(" trigger URIs. appId, source, timestamp");
                                    logger.zza(appId, sourceValue, timestampValue, message.toString());
                                } catch (SQLiteException e) {
                                    store.zzj().zzd.zza(zzgi.zza(appId), "Error pruning trigger URIs. appId", e);
                                }
                                index++;
                            }
                        } else {
                            service.zzj().zzd.zza("Uri sources and timestamps do not match");
                        }
                    }
                }
                zzam store = service.zzd;
                zznv.zza(store);
                zzae.checkNotEmpty(appId);
                store.zzt();
                store.zzal();
                ArrayList triggerUris = new ArrayList();
                Cursor cursor = null;
                try {
                    // Rows are returned in rowid order, reading columns 0 to 2 as uri, timestamp
                    // and source.
                    cursor = store.e_().query("trigger_uris", new String[]{"trigger_uri", "timestamp_millis", "source"}, "app_id=?", new String[]{appId}, null, null, "rowid", null);
                    if (cursor.moveToFirst()) {
                        do {
                            String uri = cursor.getString(0);
                            // A null stored URI becomes the empty string so every returned entry
                            // has a non-null uri.
                            if (uri == null) {
                                uri = "";
                            }
                            triggerUris.add(new zznk(uri, cursor.getLong(1), cursor.getInt(2)));
                        } while (cursor.moveToNext());
                    }
                    return triggerUris;
                } catch (SQLiteException e) {
                    store.zzj().zzd.zza(zzgi.zza(appId), "Error querying trigger uris. appId", e);
                    return Collections.EMPTY_LIST;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Decides which columns to persist for the finished job: a non-periodic RESCHEDULE of an
     * undeleted job swaps in a rescheduled request and stamps lastRun, other non-periodic results
     * persist nothing, a periodic non-success stamps lastRun and adds a failure, and a periodic
     * success only stamps lastRun.
     */
    public void handleResult(Job job, Job.Result result) {
        JobRequest jobRequest = ((Job) this.zza_2).mParams.mRequest;
        boolean incrementFailures = false;
        boolean updateLastRun;
        if (!jobRequest.isPeriodic() && Job.Result.RESCHEDULE.equals(result) && !job.isDeleted()) {
            jobRequest = jobRequest.reschedule(true, true);
            updateLastRun = true;
        } else if (!jobRequest.isPeriodic()) {
            updateLastRun = false;
        } else if (!Job.Result.SUCCESS.equals(result)) {
            updateLastRun = true;
            incrementFailures = true;
        } else {
            updateLastRun = true;
        }
        // Deleted jobs and non-periodic jobs that were not rescheduled are never written back.
        if (job.isDeleted() || (!incrementFailures && !updateLastRun)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        if (incrementFailures) {
            // The count is updated on the request object and in the stored row together; a request
            // with 2 failures goes to 3.
            int failureCount = jobRequest.mFailureCount + 1;
            jobRequest.mFailureCount = failureCount;
            contentValues.put("numFailures", Integer.valueOf(failureCount));
        }
        if (updateLastRun) {
            long now = System.currentTimeMillis();
            jobRequest.mLastRun = now;
            contentValues.put("lastRun", Long.valueOf(now));
        }
        // Only the columns placed in contentValues are written for this request.
        JobManager.instance().mJobStorage.update(jobRequest, contentValues);
    }

    /**
     * Sets tag 3, which call() handles in its default branch.
     */
    public zzag(zzia zziaVar, zzp zzpVar, Bundle bundle) {
        this.$r8$classId = 3;
        this.zza_2 = zzpVar;
        this.zzb = bundle;
        this.zzc_2 = zziaVar;
    }

    /**
     * Sets tag 2 and acquires a partial wake lock up front for the timeout; the stored lock is
     * null when the permission is missing or acquire throws. Turning reference counting off lets
     * one release undo both this acquire and the one in call().
     */
    public zzag(JobExecutor jobExecutor, Job job) {
        this.$r8$classId = 2;
        this.zzc_2 = jobExecutor;
        this.zza_2 = job;
        Context context = job.getContext();
        long timeout = JobExecutor.WAKE_LOCK_TIMEOUT;
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(1, "JobExecutor");
        wakeLock.setReferenceCounted(false);
        if (!wakeLock.isHeld() && JobUtil.hasPermission(0, context, "android.permission.WAKE_LOCK")) {
            try {
                wakeLock.acquire(timeout);
            } catch (Exception e) {
                WakeLockUtil.CAT.e(e);
                wakeLock = null;
            }
        } else {
            wakeLock = null;
        }
        this.zzb = wakeLock;
    }
}
