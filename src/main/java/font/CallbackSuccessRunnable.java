/*
 * Applies a loaded typeface to a TextView on the main looper, where
 * TypefaceResultCallback.notifySuccess posts it.
 */
package font;

import android.graphics.Typeface;
import android.widget.TextView;

import widget.TextHelper;

import java.lang.ref.Reference;

public final class CallbackSuccessRunnable implements Runnable {
  public final TypefaceCompat.TypefaceResultCallback callback;
  public final Typeface typeface;

  @Override
  public final void run() {
    TypefaceCompat.TypefaceResultCallback resultCallback = this.callback;
    Typeface loadedTypeface = this.typeface;

    // The callback must be a TextHelper.TypefaceCallback, or this cast throws.
    TextHelper.TypefaceCallback holder = (TextHelper.TypefaceCallback) resultCallback;
    TextHelper textHelper = holder.outer;
    Reference textViewRef = holder.textView;
    // The typeface is stored only while fontPending is set; the TextView is held through a
    // Reference and may already be cleared, in which case only the helper's field changes.
    if (textHelper.fontPending) {
      textHelper.typeface = loadedTypeface;
      TextView textView = (TextView) textViewRef.get();
      if (textView != null) {
        textView.setTypeface(loadedTypeface, textHelper.style);
      }
    }
  }

  public CallbackSuccessRunnable(TypefaceCompat.TypefaceResultCallback callback, Typeface typeface) {
    this.callback = callback;
    this.typeface = typeface;
  }
}
