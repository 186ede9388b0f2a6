/*
 * Runs one request against the billing service reference held by BillingClientImpl and always
 * returns a Bundle. The constructor only stores its arguments. call() reads the service under the
 * client's lock, then passes the stored values and the app's package name to zzg. A missing
 * service, or any Exception, becomes an error bundle built by zzc.zzd.
 */
package com.android.billingclient.api;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import androidx.compose.runtime.Latch;

import com.google.android.gms.internal.play_billing.zzap;
import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzc;

import java.util.concurrent.Callable;

public final class zzaf implements Callable {
    public final BillingClientImpl zza;
    public final int zzb;
    public final String zzc_2;
    public final String zzd;
    public final Bundle zzf;

    public zzaf(BillingClientImpl billingClient,
                int apiVersion,
                String sku,
                String skuType,
                Latch latch,
                Bundle extraParams) {
        this.zza = billingClient;
        this.zzb = apiVersion;
        this.zzc_2 = sku;
        this.zzd = skuType;
        this.zzf = extraParams;
    }

    @Override
    public final Object call() {
        BaseBundle errorBundle;
        String details;
        BillingClientImpl billingClient = this.zza;
        int apiVersion = this.zzb;
        String sku = this.zzc_2;
        String skuType = this.zzd;
        Bundle extraParams = this.zzf;
        try {
            zzar billingService;
            // The reference is read under the client's zza_2 lock, and the remote call then runs
            // after the lock is released.
            synchronized (billingClient.zza_2) {
                billingService = billingClient.zzi;
            }
            // When no service is present, call() returns zzdh.zzj with code 107 instead of calling
            // out.
            if (billingService == null) {
                return zzc.zzd(107, zzdh.zzj);
            }
            String packageName = billingClient.zzg.getPackageName();
            return ((zzap) billingService).zzg(apiVersion, packageName, sku, skuType, extraParams);
        } catch (DeadObjectException e) {
            BillingResult billingResult = zzdh.zzj;
            details = zzdc.zza(e);
            errorBundle = zzc.zzd(5, billingResult);
            // The details entry is added only when zzdc.zza returns a non-null value for the
            // caught exception.
            if (details != null) {
                errorBundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception e2) {
            BillingResult billingResult2 = zzdh.zzh;
            details = zzdc.zza(e2);
            errorBundle = zzc.zzd(5, billingResult2);
            if (details != null) {
                errorBundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return errorBundle;
    }
}
