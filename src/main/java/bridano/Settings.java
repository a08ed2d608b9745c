package bridano;

import java.io.*;
import javax.microedition.rms.RecordStore;

/**
 * Holds app settings in static fields and persists seven of them as record 1 of the settings
 * record store. load and save handle the same fields in the same order, so a change to one must be
 * mirrored in the other. The other fields keep their defaults on every run.
 */
final class Settings {

	static String setupMarker = "", language = "en", username = "", password = "", service = "", phone = "";
	static String deviceInfo = "", sessionId = "", chatServer = "im.example:80";
	static int appearance, cameraQuality, autostart, sound, fontSize;
	static long lastUpdate;
	static boolean russianAllowed;

	static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore("settings", true);
			// A new store has no records, so load keeps the defaults.
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				username = in.readUTF();
				password = in.readUTF();
				service = in.readUTF();
				phone = in.readUTF();
				sessionId = in.readUTF();
				chatServer = in.readUTF();
				lastUpdate = in.readLong();
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	static void save() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Any failure is swallowed and the save is silently skipped.
		try {
			out.writeUTF(username);
			out.writeUTF(password);
			out.writeUTF(service);
			out.writeUTF(phone);
			out.writeUTF(sessionId);
			out.writeUTF(chatServer);
			out.writeLong(lastUpdate);
			RecordStore store = RecordStore.openRecordStore("settings", true);
			// In a new store the first added record gets id 1, which setRecord then overwrites.
			if (store.getNumRecords() == 0) {
				store.addRecord(null, 0, 0);
			}
			store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
