// The device's part, run by hand: starts the game under Robolectric and prints what the screen
// shows, then plays the steps of the file named by -Dsteps, printing the screen after each:
//   tap X Y | drag X0 Y0 X1 Y1 | back | wait SECONDS   (points with y up; # starts a comment)
package com.ads.gps.plane.device;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRunner {

  @Test
  public void run() throws Exception {
    Device device = Device.start();
    System.out.print(device.describe());
    String steps = System.getProperty("steps");
    if (steps == null) {
      return;
    }
    for (String line : Files.readAllLines(Paths.get(steps))) {
      String[] w = line.trim().split("\\s+");
      if (w[0].isEmpty() || w[0].startsWith("#")) {
        continue;
      }
      switch (w[0]) {
        case "tap":
          device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
          break;
        case "drag":
          device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
              Float.parseFloat(w[4]));
          break;
        case "back":
          device.back();
          break;
        case "wait":
          device.waitSeconds(Float.parseFloat(w[1]));
          break;
        default:
          throw new IllegalArgumentException("unknown step: " + line);
      }
      System.out.println("> " + line.trim());
      System.out.print(device.describe());
    }
  }
}
