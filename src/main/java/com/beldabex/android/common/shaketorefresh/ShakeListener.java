package com.beldabex.android.common.shaketorefresh;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer between resume and pause and calls onShake when the device is
 * shaken hard: an acceleration of more than SHAKE_FORCE times gravity, at most once per
 * SHAKE_INTERVAL milliseconds so one shake gives one call.
 */
public class ShakeListener implements SensorEventListener {

	/**
	 * In multiples of gravity: 2.5 needs about 24.5 m/s², while a device at rest reads about 1.
	 */
	private static final float SHAKE_FORCE = 2.5f;
	private static final long SHAKE_INTERVAL = 1000;

	private SensorManager sensorManager;
	private OnShakeListener listener;
	private long lastShake;

	public interface OnShakeListener {
		public void onShake();
	}

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void resume() {
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A device without an accelerometer never reports a shake.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * Unregisters from every sensor; call it for each resume so the sensor does not stay on.
	 */
	public void pause() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Length of the acceleration vector divided by gravity, so the direction of the shake does
		// not matter.
		double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		// Events within SHAKE_INTERVAL of the last reported shake are dropped, and while no
		// listener is set lastShake is not updated.
		if (force > SHAKE_FORCE && now - lastShake > SHAKE_INTERVAL && listener != null) {
			lastShake = now;
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
