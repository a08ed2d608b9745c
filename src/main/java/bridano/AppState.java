/*
 * Blank full-screen canvas that paints its whole area white.
 */
package bridano;

import javax.microedition.lcdui.*;

final class AppState extends Canvas {

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
