/*
 * Holds animation timings keyed by property name and built from an animator resource, where each
 * ObjectAnimator contributes one MotionTiming. The factory methods return null when no resource is
 * set or loading fails. Equality and hashing depend only on the timing map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
  private final AnimatorMap<String, MotionTiming> timings = new AnimatorMap();

  public boolean hasTiming(String name) {
    return timings.get(name) != null;
  }

  public MotionTiming getTiming(String name) {
    // Throws IllegalArgumentException when no timing, or a null timing, is stored under the name.
    if (hasTiming(name))
      return timings.get(name);
    throw new IllegalArgumentException();
  }

  public void putTiming(String name, MotionTiming timing) {
    timings.put(name, timing);
  }

  /**
   * The result is the latest end time, the largest delay plus duration across all timings.
   * Example: timings (delay 100, duration 200) and (delay 0, duration 250) give 300. An empty spec
   * gives 0.
   */
  public long getTotalDuration() {
    int count = timings.size();
    long totalDuration = 0L;
    for (int j = 0; j < count; j++) {
      MotionTiming tim = timings.valueAt(j);
      long delay = tim.getDelay();
      totalDuration = Math.max(totalDuration, delay + tim.getDuration());
    }
    return totalDuration;
  }

  public static MotionSpec createFromAttr(Context context, TypedArray attributes, int index) {
    if (attributes.hasValue(index)) {
      int resourceId = attributes.getResourceId(index, 0);
      // A missing attribute or a resource id of 0 yields null instead of an exception.
      if (resourceId != 0)
        return createFromResource(context, resourceId);
    }
    return null;
  }

  public static MotionSpec createFromResource(Context context, int id) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, id);
      // Only the direct children of a set are used. A nested set, or any child that is not an
      // ObjectAnimator, makes addAnimator throw, and the catch below logs the error and returns
      // null.
      if ((animator instanceof AnimatorSet))
        return createFromAnimators(((AnimatorSet)animator).getChildAnimations());
      if (animator != null) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(animator);
        return createFromAnimators(arrayList);
      }
    } catch (Exception e) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
    }
    return null;
  }

  private static MotionSpec createFromAnimators(List<Animator> animators) {
    MotionSpec motionSpec = new MotionSpec();
    int count = animators.size();
    for (int i = 0; i < count; i++)
      addAnimator(motionSpec, animators.get(i));
    return motionSpec;
  }

  private static void addAnimator(MotionSpec spec, Animator animator) {
    if (!(animator instanceof ObjectAnimator))
      throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
    ObjectAnimator objectAnimator = (ObjectAnimator) animator;
    // The property name is the key, so two animators for the same property are stored under one
    // name.
    spec.putTiming(objectAnimator.getPropertyName(), MotionTiming.fromAnimator(objectAnimator));
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (other == null || getClass() != other.getClass())
      return false;
    return timings.equals(((MotionSpec)other).timings);
  }

  @Override
  public int hashCode() {
    return this.timings.hashCode();
  }

  @Override
  public String toString() {
    return "\n" + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
  }
}
