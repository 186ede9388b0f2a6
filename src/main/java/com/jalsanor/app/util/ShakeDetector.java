package com.jalsanor.app.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and opens the debug screen (ShakeNBakeActivity) when the device is
 * shaken.
 */
public final class ShakeDetector implements SensorEventListener {

  /** Acceleration, in g, that one movement must pass to count towards a shake. */
  private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
  /** Movements closer together than this count once. */
  private static final long SHAKE_SLOP_TIME_MS = 500;
  /** After this long without movement the count starts again. */
  private static final long SHAKE_COUNT_RESET_TIME_MS = 3000;
  /** Movements that make a shake. */
  private static final int SHAKES_TO_OPEN = 2;

  private static final String SHAKE_N_BAKE_ACTIVITY = "com.jalsanor.app.ui.debug.ShakeNBakeActivity";

  private final Context context;
  private long shakeTimestamp;
  private int shakeCount;

  public ShakeDetector(Context context) {
    this.context = context;
  }

  /**
   * Starts listening. A device without an accelerometer never reports a shake.
   */
  public void start(SensorManager sensorManager) {
    Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (accelerometer != null) {
      sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }
  }

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent) {
    float gX = sensorEvent.values[0] / SensorManager.GRAVITY_EARTH;
    float gY = sensorEvent.values[1] / SensorManager.GRAVITY_EARTH;
    float gZ = sensorEvent.values[2] / SensorManager.GRAVITY_EARTH;
    // close to 1 when the device lies still
    double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
    if (gForce <= SHAKE_THRESHOLD_GRAVITY) {
      return;
    }
    long now = System.currentTimeMillis();
    if (shakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
      return;
    }
    if (shakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
      shakeCount = 0;
    }
    shakeTimestamp = now;
    shakeCount++;
    if (shakeCount >= SHAKES_TO_OPEN) {
      shakeCount = 0;
      Intent intent = new Intent().setClassName(context, SHAKE_N_BAKE_ACTIVITY);
      // started from the application context, so it needs its own task
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Do Nothing
  }
}
