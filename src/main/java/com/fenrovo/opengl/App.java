package com.fenrovo.opengl;

import android.app.Application;
import android.content.Context;

/**
 * The application, named in the manifest. Settings and sensors reach resources and services
 * through its static context.
 */
public class App extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
