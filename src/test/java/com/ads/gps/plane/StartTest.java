/*
 * Starts the game on a Device under Robolectric and checks that it reaches the menu screen with
 * its play, store and sound buttons present.
 */
package com.ads.gps.plane;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ads.gps.plane.device.Device;
import com.ads.gps.plane.screen.MenuScreen;
import com.ads.gps.plane.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherStartsToTheMenu() {
    Device device = Device.start();
    assertTrue(device.game().getScreen() instanceof MenuScreen);
    for (String button : new String[] {"playIcon", "storeIcon", "soundOffIcon"}) {
      // The region name doubles as the assertion message, so a failure names the missing button.
      assertNotNull(button, Player.find(device, button));
    }
  }
}
