package bridano;

import java.io.OutputStream;
import javax.microedition.io.*;

/**
 * Sends one form-encoded HTTP request with a UTF-8 body and returns the whole reply as text.
 */
final class HttpRequest {

	static String send(String url, String body, String method) {
		try {
			HttpConnection connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(method);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.openOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			String reply = Resources.read(connection.openInputStream());
			connection.close();
			return reply;
		} catch (Exception e) {
			// Any failure gives an empty string, which callers read as no answer.
			return "";
		}
	}
}
