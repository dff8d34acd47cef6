/*
 * Periodic scan of input devices that sets Game.padType from device names and sources and keeps
 * the game's controller lists in step with what is attached. New devices are reported to native
 * code as connected, and listed devices that are gone are reported as disconnected. Until
 * splashShown and resumed are both true, nothing is listed or reported; only the game's pending
 * controller fields record the latest change.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

final class ControllerPollTask extends TimerTask {
	ControllerPollTask(Game gameRef) {
		this.game = gameRef;
	}

	final Game game;

	@Override
	public void run() {
		Game.prevPadType = Game.padType;
		Game.padType = 0; // assume there are no gamepads connected
		
		boolean initialized = game.splashShown && game.resumed;
		if (initialized)
			game.sendControllerState();
		if (!initialized) {
			game.controllerFlag = false;
			game.controllerName = "MOGA PRO";
			game.controllerValue = 1;
			game.controllerSent = false;
		} else if (!mogaDisconnectReported && mogaConnectReported) {
			GL2JNILib.nativeSendControllerTracking(false, "MOGA PRO", 1);
			mogaConnectReported = false;
			mogaDisconnectReported = true;
		}

		int[] devices = InputDevice.getDeviceIds();
		// A copy. Devices found in this scan are removed from unseenControllers, so whatever is left
		// afterwards was not seen.
		List<ListEntry> unseenControllers = new ArrayList<ListEntry>(
				game.connectedControllers);
		for (int i = 0; i < devices.length; i++) {
			InputDevice device = InputDevice.getDevice(devices[i]);
			// getDevice returns null for an id whose device went away after getDeviceIds.
			if (device == null)
				continue;
			String name = device.getName();
			// Each matching device overwrites padType, so with several pads the last matching one
			// in the id list decides. A device that matches no rule leaves padType unchanged.
			if(name.compareTo("Moga Pro HID") == 0) {
				Game.padType = 3; //Moga pro
			} else if(name.startsWith("NVIDIA Corporation NVIDIA Controller")) {
				Game.padType = 5; //Shield
			} else if(name.compareTo("ats_input") != 0) {
				if (device.getName().contains("Gamepad")) {
					Game.padType = 11; //gamepad
				} else if (device.getName().contains("Wheel")
						|| device.getName().contains("wheel")) {
					Game.padType = 10; //wheel
				}
				else if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK
						& InputDevice.SOURCE_JOYSTICK) != 0) {
					Game.padType = 7; //other
				}
			}
			// Removing the SOURCE_CLASS_MASK bits keeps only the joystick device bit, so a device
			// that merely shares the joystick class does not count.
			if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK
					& InputDevice.SOURCE_JOYSTICK) != 0 &&
					name.compareTo("ats_input") != 0) {
				int deviceId = device.getId();
				String deviceName = device.getName();
				ListEntry le = new ListEntry(deviceId, deviceName);

				boolean alreadyConnected = false;
				for (int j = 0; j < unseenControllers.size(); j++) {
					if (unseenControllers.get(j).id == deviceId) {
						alreadyConnected = true;
						unseenControllers.remove(j);
						break;
					}
				}
				if (!alreadyConnected) {
					// Before initialization the device is not added to the lists, so it stays new
					// and the pending fields are rewritten on every run.
					if (initialized) {
						game.connectedControllerIds.add(deviceId);
						game.connectedControllers.add(le);
						unseenControllers.remove(le);

						GL2JNILib.nativeSendControllerTracking(true, name,
								game.connectedControllerIds.size());
					} else {
						game.controllerFlag = true;
						game.controllerName = name;
						game.controllerValue = game.connectedControllerIds.size();
						game.controllerSent = false;
					}
				}
			}
		}
		for (int i = 0; i < unseenControllers.size(); i++) {
			ListEntry le = unseenControllers.get(i);
			String deviceName = le.name;
			if (initialized) {
				// Integer.valueOf makes this remove the id by value, not by index. Example: two
				// ids are listed and one pad is unplugged, so the report carries a count of 1.
				game.connectedControllerIds.remove(Integer.valueOf(le.id));
				game.connectedControllers.remove(le);

				GL2JNILib.nativeSendControllerTracking(false, deviceName,
						game.connectedControllerIds.size());
			} else {
				game.controllerFlag = false;
				game.controllerName = deviceName;
				game.controllerValue = game.connectedControllerIds.size();
				game.controllerSent = false;
			}
		}
		GL2JNILib.nativeSetLastDeviceConnected(Game.padType);
		if (Game.prevPadType != Game.padType)
			GL2JNILib.nativeSetPowerAConnected(Game.padType);
	}

	boolean mogaConnectReported = false;
	boolean mogaDisconnectReported = false;
}
