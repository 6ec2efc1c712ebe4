package com.inventory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.inventory.communication.RegistrationService;
import com.inventory.database.AppConfig;
import com.inventory.database.AppStore;
import com.inventory.log.Logger;

/**
 * The launcher. A registered and synced app opens HomeScreen at once; otherwise the device is
 * registered here, and the services then sync products and venues and open HomeScreen.
 */
public class RegistrationScreen extends Activity {
	private static Logger logger = Logger.getNewLogger("com.inventory.ui.RegistrationScreen");

	EditText userName, password, merchantName, registerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// AppConfig and the services read AppStore, which needs its context first.
		AppStore.initialize(getApplicationContext());
		AppConfig.initialize();

		if (AppStore.TRUE.equals(AppStore.getValue(AppStore.REGISTATION_COMPLETED))
				&& AppStore.TRUE.equals(AppStore.getValue(AppStore.DATA_SYNC_COMPLETED))) {
			logger.debug("Registered and synced, opening HomeScreen");
			startActivity(new Intent(this, HomeScreen.class));
			finish();
			return;
		}

		setContentView(R.layout.registration);
		userName = (EditText) findViewById(R.id.user_name);
		password = (EditText) findViewById(R.id.password);
		merchantName = (EditText) findViewById(R.id.merchant_name);
		registerId = (EditText) findViewById(R.id.register_id);

		Button register = (Button) findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new RegistrationService(RegistrationScreen.this, userName.getText().toString(),
						password.getText().toString(), merchantName.getText().toString(),
						registerId.getText().toString()).process(RegistrationScreen.this);
			}
		});
	}
}
