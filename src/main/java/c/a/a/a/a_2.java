package c.a.a.a;

import android.util.Log;

/**
 * Small helpers outlined from the call screens (Img5CallActivity shows the same code written out).
 */
public class a_2 {

  /** A StringBuilder that starts with the given text. */
  public static StringBuilder c(String text) {
    StringBuilder sb = new StringBuilder();
    sb.append(text);
    return sb;
  }

  /** Logs the message begun in sb, followed by the exception's message, as an error under tag. */
  public static void e(Exception e, StringBuilder sb, String tag) {
    sb.append(e.getLocalizedMessage());
    Log.e(tag, sb.toString());
  }

  /** The back camera's display orientation: (orientation - degrees + full) % modulus. */
  public static int b(int orientation, int degrees, int full, int modulus) {
    return (orientation - degrees + full) % modulus;
  }
}
