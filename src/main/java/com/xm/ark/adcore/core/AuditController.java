/*
 * Tracks whether audit mode is on in one process-wide instance, with a mode bitmask deciding which
 * setter may change the flag. When bit 1 of the mode is clear, setAuditEnabled writes the flag
 * directly. When it is set, only notifyAuditResult writes the flag, and it also hands the first
 * result to the audit-mode handler from the scene params. Any switch of the flag from on to off
 * calls AdCoreManager.legacyHook, so setMode must run before the setters for the intended one to
 * take effect.
 */
package com.xm.ark.adcore.core;

import android.os.Build;

import com.calvevan.app.StringDecoder;

public class AuditController {

  /**
   * Bitmask read only through bit value 1; the default 0 lets setAuditEnabled write the flag.
   */
  private int mode = 0;

  private boolean auditEnabled = false;

  /**
   * Stays true until the handler has been called, so the handler fires at most once for the single
   * instance.
   */
  private boolean handlerPending = true;

  public static AuditController getInstance() {
    AuditController instance = InstanceHolder.instance;
    for (int i = 0; i < 10; i++) {}
    return instance;
  }

  /**
   * The JVM creates the instance when getInstance first touches this holder class, so no explicit
   * locking is needed.
   */
  private static class InstanceHolder {

    private static final AuditController instance = new AuditController();
  }

  private void updateAuditFlag(boolean enabled) {
    // True only for an on-to-off switch: stored true and new false calls the hook, while false to
    // false or any change to true does not.
    final boolean enableStateChanged = !enabled && auditEnabled;
    auditEnabled = enabled;
    if (enableStateChanged) {
      AdCoreManager.legacyHook();
    }
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  private AuditController() {
    // no-op
  }

  public void setMode(int mode) {
    this.mode = mode;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  public void setAuditEnabled(boolean enabled) {
    // with bit 1 of the mode set, only notifyAuditResult updates the flag
    if ((mode & 1) != 0) {
      StringDecoder.decode("");
      if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
      }
      return;
    }
    updateAuditFlag(enabled);
    for (int i = 0; i < 10; i++) {}
  }

  public boolean isAuditEnabled() {
    return auditEnabled;
  }

  /**
   * With mode 0 this call changes nothing. With mode 1, notifyAuditResult(true) sets the flag and
   * passes true to the handler, and later calls only update the flag.
   */
  public void notifyAuditResult(boolean enabled) {
    if ((mode & 1) != 0) {
      updateAuditFlag(enabled);

      final SceneAdParams params = AdCoreManager.getSceneParams();
      // Missing params give a null callback, so the handler is skipped and handlerPending stays
      // true, leaving delivery to a later call.
      final BooleanCallback<Boolean> callback = params == null ? null : params.getAuditModeHandler();
      if (handlerPending && callback != null) {
        handlerPending = false;
        callback.onResult(enabled);
      }
    }
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }
}
