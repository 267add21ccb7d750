/*
 * Closes a resource without hiding an earlier failure: with no cause, close errors propagate; with
 * a cause, a close error is added to it as suppressed.
 */
package app.io;

import java.io.Closeable;

import app.util.ThrowableHelper;

public abstract class IoUtils {
  public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
    try {
      if (closeable == null) {
        return;
      } else if (cause == null) {
        closeable.close();
      } else {
        try {
          closeable.close();
        } catch (Throwable closeableThrowable) {
          ThrowableHelper.addSuppressed(cause, closeableThrowable);
        }
      }
    } catch (Throwable undeclared) {
      // Rethrows unchanged, checked exceptions included, without declaring them.
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
