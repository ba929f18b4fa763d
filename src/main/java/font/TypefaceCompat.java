/*
 * Holds shared static state for font loading: a per-thread TypedValue slot, a weakly keyed cache
 * of color-state-list entries per resources-and-theme pair, and a lock object.
 * TypefaceResultCallback reports results by posting a runnable to the main looper, so that
 * handling runs on the UI thread whatever thread reports the result.
 */
package font;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public final class TypefaceCompat {
  public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>();
  /**
   * Keys are held weakly, so a key's SparseArray is dropped once nothing else references that
   * ResourcesThemeKey; WeakHashMap itself is not synchronized.
   */
  public static final WeakHashMap<ResourcesThemeKey, SparseArray<ColorStateListCacheEntry>> cache = new WeakHashMap<ResourcesThemeKey, SparseArray<ColorStateListCacheEntry>>(0);
  public static final Object lock = new Object();
  public static abstract class TypefaceResultCallback {
    public final void notifyFailure() {
      new Handler(Looper.getMainLooper()).post(new CallbackFailureRunnable(this));
    }
    public final void notifySuccess(Typeface typeface) {
      new Handler(Looper.getMainLooper()).post(new CallbackSuccessRunnable(this, typeface));
    }
    public TypefaceResultCallback() {}
  }
  public static final class ColorStateListCacheEntry {
    public final ColorStateList colorStateList;
    /**
     * Each cached ColorStateList is kept with the Configuration it was stored under.
     */
    public final Configuration configuration;
    public ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration) {
      this.colorStateList = colorStateList;
      this.configuration = configuration;
    }
  }
  public static final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;
    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
      this.resources = resources;
      this.theme = theme;
    }
    @Override
    public final boolean equals(Object obj) {
      boolean z = true;
      if (this == obj) {
        return true;
      }
      if (obj == null || ResourcesThemeKey.class != obj.getClass()) {
        return false;
      }
      ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) obj;
      // Resources are compared with equals and must be non-null, while theme may be null on either
      // side; hashCode uses the same two fields, so equal keys hash alike.
      if (!this.resources.equals(resourcesThemeKey.resources) || !Objects.equals(this.theme, resourcesThemeKey.theme)) {
        return false;
      }
      return z;
    }
    @Override
    public final int hashCode() {
      return Objects.hash(this.resources, this.theme);
    }
  }
}
