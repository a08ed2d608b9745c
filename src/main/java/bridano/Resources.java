package bridano;

import java.io.*;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * Loads bundled images and text resources; readTable parses key=value lines into a Hashtable.
 */
final class Resources {

	static Image getImage(int id) {
		try {
			return Image.createImage("/img/" + id + ".png");
		} catch (Exception e) {
			// A missing or unreadable image falls back to a blank 1×1 image.
			return Image.createImage(1, 1);
		}
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Reads byte by byte until end of stream, then decodes the whole buffer as UTF-8.
		for (int b = in.read(); b >= 0; b = in.read()) {
			bytes.write(b);
		}
		in.close();
		return new String(bytes.toByteArray(), "UTF-8");
	}

	static void readTable(String name, Hashtable table) {
		// Any failure stops parsing and keeps the pairs already stored.
		try {
			String text = read(Resources.class.getResourceAsStream(name));
			for (int start = 0, end; start < text.length(); start = end + 1) {
				end = text.indexOf('\n', start);
				// The key ends at the first = after the line start, and the value runs to the
				// newline.
				int split = text.indexOf('=', start);
				table.put(text.substring(start, split), text.substring(split + 1, end));
			}
		} catch (Exception e) {
		}
	}
}
