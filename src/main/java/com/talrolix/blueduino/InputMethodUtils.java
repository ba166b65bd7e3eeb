package com.talrolix.blueduino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers for input devices and the system input method and accessibility settings.
 */
public final class InputMethodUtils {
    private static final InputMethodUtils instance = new InputMethodUtils();

    /**
     * Counts alphabetic keyboards in mode ALPHABETIC_KEYBOARDS and every input device in any other
     * mode. The result is zero when no devices are reported.
     */
    public static int countInputDevices( int mode ) {
    	int inputDevicesCount = 0;

    	// In mode ALPHABETIC_KEYBOARDS only alphabetic keyboards are counted
    	if ( DeviceCountMode.ALPHABETIC_KEYBOARDS == mode ) {  
    		
    		int[] deviceIds = InputDevice.getDeviceIds();
    		for (int i = 0 ; i < deviceIds.length ; i++ ) {
    			InputDevice device = InputDevice.getDevice(deviceIds[i]); 
    			// A device gone since the ids were listed counts as no keyboard.
    			int keyboardType = device != null ? device.getKeyboardType() : InputDevice.KEYBOARD_TYPE_NONE;
    			// Keyboards that only have number keys are not counted.
    			if ( keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC ) {
    				inputDevicesCount += 1;
    			}
    		}
    				
    	} else {	// all other modes count every input device
    		int[] deviceIds = InputDevice.getDeviceIds();
    		// Every device is counted here, including touch screens and other devices without
    		// keys.
    		inputDevicesCount = deviceIds.length; 
    	}
        return inputDevicesCount;
    }

    /**
     * The lint suppression is for the flag below, which the guard only sets on Honeycomb or later.
     */
    @SuppressLint("InlinedApi")
	public static void openInputMethodSettings( Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);

        // FLAG_ACTIVITY_TASK_ON_HOME exists only from Honeycomb on, so older releases open the
        // settings screen without it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        }
        context.startActivity(intent);
    }
 
    public static void showInputMethodPicker( Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service may be unavailable. In that case the picker is simply not shown.
        if (imm != null) {
            imm.showInputMethodPicker();
        }    	
    }
    
    public static void openAccessibilitySettings(Context context) {
    	Intent intent = new Intent( Settings.ACTION_ACCESSIBILITY_SETTINGS );
    	context.startActivity(intent);
    	
    }

}
