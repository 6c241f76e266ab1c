/*
 * Settings screen for the wallpaper, binding spinners, seek bars, check boxes and the color and
 * picture buttons to fields of the engine's settings object e.s, and saving after every change.
 * onCreate names the engine and settings classes before handing control to the base class.
 * registerEngine stores the engine in e, and every handler and setValues dereference e.s, so it
 * must have run before initControls or any click handler. initControls attaches listeners once,
 * then calls setValues to push the current settings into the widgets.
 */
package com.fenrovo.magneticballs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrovo.glwallpaper.GLWallpaperActivity;
import com.fenrovo.glwallpaper.GLWallpaperEngine;

import yuku.ambilwarna.AmbilWarnaDialog;

public class GLActivity extends GLWallpaperActivity {
	/**
	 * Null until registerEngine runs; every handler below reads settings through it.
	 */
	public FinalEngine e;
	
	public TextView txtGridDistance, txtPointDistance, txtPointSize, txtLiftSpeed, txtGravity, txtBounce, txtFloatTime,
		txtLiftNeighbors, txtColorScheme;
	public SeekBar sbGridDistance, sbPointDistance, sbPointSize, sbLiftSpeed, sbGravity, sbBounce, sbFloatTime, 
		sbLiftNeighbors;
	public Spinner spnParticle, spnColorScheme;
	public CheckBox cbChangeColors, cbColorBleed, cbReverseLift;
	public Button btnPromoCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These three fields are assigned before super.onCreate so they are already set when the
		// base class's onCreate runs.
		fullVersionURL = "market://details?id=com.fenrovo.magneticballsfull";
		engineClass = FinalEngine.class;
		settingsClass = FinalSettings.class;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void registerEngine(GLWallpaperEngine glwe) {
		// The cast holds only because engineClass is set to FinalEngine in onCreate.
		e = (FinalEngine)glwe;
		super.registerEngine(glwe);
	}
	
	/**
	 * The text views are looked up on every call, but spinners and seek bars are looked up and
	 * given listeners only while their field is still null, so a repeated call adds no second
	 * listener.
	 */
	public void initControls() {
		super.initControls();
		btnPromoCode = (Button) findViewById(R.id.btnPromoCode);
		cbChangeColors = (CheckBox) findViewById(R.id.cbChangeColors);
		cbColorBleed = (CheckBox) findViewById(R.id.cbColorBleed);
		cbReverseLift = (CheckBox) findViewById(R.id.cbReverseLift);
		
		txtColorScheme = (TextView) findViewById(R.id.txtColorScheme);

		// The adapter shows FinalHelper's drawable names, so a spinner position is an index into
		// that same list.
		if(spnParticle == null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_closed_item, 
            		FinalHelper.getDrawableStrings());
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnParticle = (Spinner)findViewById(R.id.spnParticle);
			spnParticle.setPrompt(getString(R.string.selectParticle));
			spnParticle.setAdapter(adapter);
			spnParticle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// Ignore the selection the spinner fires on its own right after the activity starts
					if(activityStartTime > SystemClock.uptimeMillis() - 600) {
						Log.d("wallpaper", "spinner auto select");
						return;
					}
					
					// The raw position is saved, so reordering the list in FinalHelper changes
					// which particle an existing saved setting selects.
					e.s.particle = position;
					
					// Each selection is persisted at once; there is no separate apply step.
					saveSettings();
				}
				
				public void onNothingSelected(AdapterView<?> parentView) {
					
				}
            });
		}
		
		if(spnColorScheme == null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_closed_item, 
            		FinalHelper.getColorSchemeStrings());
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnColorScheme = (Spinner)findViewById(R.id.spnColorScheme);
			spnColorScheme.setPrompt(getString(R.string.selectColorScheme));
			spnColorScheme.setAdapter(adapter);
			spnColorScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// Same 600 ms window after activityStartTime as the particle spinner; a
					// selection inside it is neither stored nor saved.
					if(activityStartTime > SystemClock.uptimeMillis() - 600) {
						Log.d("wallpaper", "spinner auto select");
						return;
					}
					
					e.s.colorScheme = position;
					
					saveSettings();
				}
				
				public void onNothingSelected(AdapterView<?> parentView) {
					
				}
            });
		}
		
		txtGridDistance = (TextView) findViewById(R.id.txtGridDistance);
		if(sbGridDistance == null) {
			sbGridDistance = (SeekBar)findViewById(R.id.sbGridDistance);
			sbGridDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				// The setting changes only when the thumb is released, so one drag produces one
				// save while onProgressChanged just updates the label.
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.gridDistance = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				// This also runs when setValues calls setProgress with a new value, which is how
				// the label shows the loaded setting without a user touch.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtGridDistance.setText(getString(R.string.gridDistance) + ": " + progress);
				}
			});
		}

		txtPointDistance = (TextView) findViewById(R.id.txtPointDistance);
		if(sbPointDistance == null) {
			sbPointDistance = (SeekBar)findViewById(R.id.sbPointDistance);
			sbPointDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.pointDistance = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtPointDistance.setText(getString(R.string.pointDistance) + ": " + progress);
				}
			});
		}

		txtPointSize = (TextView) findViewById(R.id.txtPointSize);
		if(sbPointSize == null) {
			sbPointSize = (SeekBar)findViewById(R.id.sbPointSize);
			sbPointSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.pointSize = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtPointSize.setText(getString(R.string.pointSize) + ": " + progress);
				}
			});
		}

		txtLiftSpeed = (TextView) findViewById(R.id.txtLiftSpeed);
		if(sbLiftSpeed == null) {
			sbLiftSpeed = (SeekBar)findViewById(R.id.sbLiftSpeed);
			sbLiftSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.liftSpeed = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtLiftSpeed.setText(getString(R.string.liftSpeed) + ": " + progress);
				}
			});
		}

		txtGravity = (TextView) findViewById(R.id.txtGravity);
		if(sbGravity == null) {
			sbGravity = (SeekBar)findViewById(R.id.sbGravity);
			sbGravity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.gravity = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtGravity.setText(getString(R.string.gravity) + ": " + progress);
				}
			});
		}

		txtBounce = (TextView) findViewById(R.id.txtBounce);
		if(sbBounce == null) {
			sbBounce = (SeekBar)findViewById(R.id.sbBounce);
			sbBounce.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.bounce = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtBounce.setText(getString(R.string.bounce) + ": " + progress);
				}
			});
		}

		txtFloatTime = (TextView) findViewById(R.id.txtFloatTime);
		if(sbFloatTime == null) {
			sbFloatTime = (SeekBar)findViewById(R.id.sbFloatTime);
			sbFloatTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.floatTime = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtFloatTime.setText(getString(R.string.floatTime) + ": " + progress);
				}
			});
		}

		txtLiftNeighbors = (TextView) findViewById(R.id.txtLiftNeighbors);
		if(sbLiftNeighbors == null) {
			sbLiftNeighbors = (SeekBar)findViewById(R.id.sbLiftNeighbors);
			sbLiftNeighbors.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {

							e.s.liftNeighbors = seekBar.getProgress();
							saveSettings();

				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					txtLiftNeighbors.setText(getString(R.string.liftNeighbors) + ": " + progress);
				}
			});
		}

		// Called last because it dereferences every spinner, seek bar and check box assigned
		// above.
		setValues();
	}
	

	/**
	 * Opens the color picker only when unlockSettings is set; otherwise it just shows a toast.
	 */
	public void btnBallColorClick(View v) {
		if(e.s.unlockSettings) {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, e.s.ballColor,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							e.s.ballColor = color;
							// Choosing a ball color clears the stored picture path.
							e.s.bgPath = "";
							saveSettings();
						}
						public void onCancel(AmbilWarnaDialog dialog) {
						}
			
					});
			dialog.show();
		}
		else {
			toast("Sorry, ball color is only available in the full version");
		}
	}
	
	public void btnBgColorClick(View v) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, e.s.bgColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					public void onOk(AmbilWarnaDialog dialog, final int color) {
						// The new color is applied and saved inside a Runnable posted to handler
						// rather than directly in onOk, unlike the ball color handler.
						handler.post(new Runnable() {
							public void run() {
								e.s.bgColor = color;
								saveSettings();
							}
						});
					}
					public void onCancel(AmbilWarnaDialog dialog) {
					}
		
				});
		dialog.show();
	}
	
	/**
	 * Starts the system image picker with request code 0; the result comes back in
	 * onActivityResult.
	 */
	public void btnSelectPictureClick(View v) {
		if(e.s.unlockSettings) {
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, 0);		
		}
		else {
			toast("Sorry, you can only select pictures in the full version");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any result started from this activity lands here. data is
		// used without a null check.
		if(resultCode == RESULT_OK) {
			Uri selectedImage = data.getData();
			// getRealPathFromURI turns the content URI returned by the picker into the path that
			// is stored.
			e.s.bgPath = getRealPathFromURI(selectedImage);
			// Picking a picture also turns off color bleed and color changing; setValues below
			// then unchecks both boxes and hides the color scheme controls.
			e.s.colorBleed = false;
			e.s.changeColors = false;
			saveSettings();
			setValues();
		}		
	}
	
	/**
	 * The color scheme label and spinner are shown only while changeColors is on, and removed from
	 * layout (GONE) otherwise.
	 */
	public void setColorSchemeVisibility() {
		if(e.s.changeColors) {
			txtColorScheme.setVisibility(View.VISIBLE);
			spnColorScheme.setVisibility(View.VISIBLE);
		}
		else {
			txtColorScheme.setVisibility(View.GONE);
			spnColorScheme.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads isChecked because the click arrives after the box has toggled; visibility is updated
	 * before the save so the screen matches the new value.
	 */
	public void cbChangeColorsClick(View v) {
		e.s.changeColors = cbChangeColors.isChecked();
		setColorSchemeVisibility();
		saveSettings();
	}
	
	public void cbColorBleedClick(View v) {
		e.s.colorBleed = cbColorBleed.isChecked();
		saveSettings();
	}
	
	public void cbReverseLiftClick(View v) {
		e.s.reverseLift = cbReverseLift.isChecked();
		saveSettings();
	}

	
	/**
	 * Copies every setting from e.s into its widget; FinalHelper.setPosition picks the spinner
	 * entry for the stored index within the given list.
	 */
	public void setValues() {
		super.setValues();
		
		FinalHelper.setPosition(spnParticle, FinalHelper.getDrawableStrings(), e.s.particle);
		FinalHelper.setPosition(spnColorScheme, FinalHelper.getColorSchemeStrings(), e.s.colorScheme);
		// Each setProgress call can trigger that bar's onProgressChanged, which refreshes its
		// label text.
		sbGridDistance.setProgress(e.s.gridDistance);	
		sbPointDistance.setProgress(e.s.pointDistance);	
		sbPointSize.setProgress(e.s.pointSize);	
		sbLiftSpeed.setProgress(e.s.liftSpeed);	
		sbGravity.setProgress(e.s.gravity);	
		sbBounce.setProgress(e.s.bounce);	
		sbFloatTime.setProgress(e.s.floatTime);	
		sbLiftNeighbors.setProgress(e.s.liftNeighbors);
		cbChangeColors.setChecked(e.s.changeColors);
		cbReverseLift.setChecked(e.s.reverseLift);
		cbColorBleed.setChecked(e.s.colorBleed);

		// Runs after the check boxes are set so the scheme controls match the changeColors value
		// just loaded.
		setColorSchemeVisibility();
	}

}
