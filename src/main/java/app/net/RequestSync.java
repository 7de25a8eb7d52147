/*
 * Pairs a CountDownLatch sized to taskNum with an int-keyed SparseBooleanArray of boolean flags; a
 * negative taskNum throws.
 */
package app.net;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;

 public class RequestSync {
    public final CountDownLatch latch;
    public final SparseBooleanArray flags;

    public RequestSync(int taskNum) {
      latch = new CountDownLatch(taskNum);
      flags = new SparseBooleanArray();
    }
  }
