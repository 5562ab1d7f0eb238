/*
 * Lets MainGame drive its current scene through these three calls without knowing its class.
 */
package albezo;

import javax.microedition.lcdui.Graphics;

/**
 * What the game calls on its current scene: load what it shows, paint a frame, go to the next line.
 */
public interface Scene {
    public void loadAssets();

    public void paint(Graphics g);

    public void advance();
}
