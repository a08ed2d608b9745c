// Stand-in for the chat and update servers: java stubs/Gateway.java PORT [latest version] [name:password ...]
import com.sun.net.httpserver.HttpServer;
import java.lang.module.ModuleDescriptor.Version;
import java.net.*;
import java.util.*;

public final class Gateway {

	static Hashtable accounts = new Hashtable();
	static Hashtable sessions = new Hashtable();

	public static void main(String[] args) throws Exception {
		String latest = args.length > 1 ? args[1] : "0";
		for (int i = 2; i < args.length; i++) {
			accounts.put(args[i].split(":")[0], args[i].split(":")[1]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Hashtable form = new Hashtable();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			}
			byte[] reply = (exchange.getRequestURI().getPath().equals("/login.cgi") ? login(form)
					: Version.parse((String) form.get("version")).compareTo(Version.parse(latest)) < 0
							? "need_update\nVersion " + latest + " is out." : "no_update").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
	}

	static String login(Hashtable form) {
		Object name = form.get("username");
		Object session = form.get("session");
		if (!name.equals(sessions.get(session))) {
			if (((String) form.get("service")).startsWith("Register")) {
				if (accounts.containsKey(name)) {
					return "Name already taken";
				}
				accounts.put(name, form.get("password"));
			} else if (!form.get("password").equals(accounts.get(name))) {
				return "Wrong name or password";
			}
			session = Integer.toHexString(new Random().nextInt());
			sessions.put(session, name);
		}
		return "ok " + session;
	}
}
