package com.bs.ramadanguide;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Qibla compass: shows the bearing from the saved location to the Kaaba and turns the compass
 * image by the device's heading so that it points to the Qibla.
 */
public class Compass extends AppCompatActivity implements SensorEventListener {
	/**
	 * Kaaba position in degrees, used as the bearing's target.
	 */
	private static final double KAABA_LAT = 21.4225;
	private static final double KAABA_LON = 39.8262;
	ImageView compass;
	TextView degree;
	SensorManager sensorManager;
	float qibla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);
		compass=(ImageView)findViewById(R.id.compass_image);
		degree=(TextView)findViewById(R.id.qibla_degree);
		SharedPreferences sp=getSharedPreferences("azan", MODE_PRIVATE);
		// Saved as strings, with a fixed default when no location has been saved. A stored value
		// that is not a number throws NumberFormatException.
		double lat=Double.parseDouble(sp.getString("lat", "23.90"));
		double lon=Double.parseDouble(sp.getString("lon", "90.23"));
		// Initial great-circle bearing from the saved location to the Kaaba, 0 to 360 from north.
		double phi1=Math.toRadians(lat);
		double phi2=Math.toRadians(KAABA_LAT);
		double dLon=Math.toRadians(KAABA_LON-lon);
		double y=Math.sin(dLon)*Math.cos(phi2);
		double x=Math.cos(phi1)*Math.sin(phi2)-Math.sin(phi1)*Math.cos(phi2)*Math.cos(dLon);
		// atan2 gives -180 to 180. Adding 360 and taking % 360 maps that to 0 to 360, so -45
		// becomes 315.
		qibla=(float)((Math.toDegrees(Math.atan2(y, x))+360)%360);
		degree.setText(String.format(Locale.ENGLISH, "Qibla: %.1f\u00b0", qibla));
		// Until the first sensor reading, the image is turned as if the device faced north.
		compass.setRotation(qibla);
		sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listens only while the screen is in front; onPause unregisters.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	/**
	 * Example: with a bearing of 280 and a heading of 90, the image turns by 190.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is the azimuth: degrees between magnetic north and the top of the device.
		compass.setRotation(qibla-event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
