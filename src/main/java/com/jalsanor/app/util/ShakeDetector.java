package com.jalsanor.app.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * This implements both sensor listener callbacks, and neither acts on the events it receives.
 */
public final class ShakeDetector implements SensorEventListener {

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent) {

  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int i) {
    // Do Nothing
  }
}
