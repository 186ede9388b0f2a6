/*
 * Builds log message text on demand for device-level frequency-capping data. The constructor
 * stores a frequency record and a selector, and invoke() picks one of three message templates by
 * that selector and appends the record's string form.
 */
package com.moengage.inapp.internal;

import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class DeviceFrequencyDataLogMessage implements Function0 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ DeviceLevelFrequencyData deviceLevelFrequencyData;

    public /* synthetic */ DeviceFrequencyDataLogMessage(DeviceLevelFrequencyData deviceLevelFrequencyData, int classId) {
        this.classId = classId;
        this.deviceLevelFrequencyData = deviceLevelFrequencyData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DeviceLevelFrequencyData deviceLevelFrequencyData = this.deviceLevelFrequencyData;
        // Selectors 0 and 1 each pick their own template. Any other value, such as 2 or -1, falls
        // through to the default template for stored data.
        switch (this.classId) {
            case 0:
                return "InApp_11.2.0_FrequencyCappingDataUtils updateAndSyncDeviceLevelFrequencyData(): updating device level fc stats: " + deviceLevelFrequencyData;
            case 1:
                return "InApp_11.2.0_FrequencyCappingDataUtils updateDeviceLevelFrequencyData(): updatedDeviceLevelFrequencyData: " + deviceLevelFrequencyData;
            default:
                return "InApp_11.2.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson(): storedData: " + deviceLevelFrequencyData;
        }
    }
}
