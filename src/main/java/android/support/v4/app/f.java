package android.support.v4.app;

/**
 * The player's state, read and written across the game and saved by the launcher.
 */
public final class f {
  // Sound on.
  public static boolean e = true;
  // Highest unlocked level.
  public static int f;
  // Hints left; -1 means unlimited.
  public static int g;
  // Paid: no ads, every level open.
  public static boolean h;
}
