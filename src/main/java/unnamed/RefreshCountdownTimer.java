/*
 * Counts down from a fixed number of seconds on each timer tick. It posts the expiry callback
 * whenever time has run out and, if beeping is enabled, posts a beep task on even seconds within
 * the last ten.
 */
package unnamed;

public final class RefreshCountdownTimer extends TimerEntry {
   public final MultiStateHolder host;
   public final boolean beepEnabled;
   public final CountdownCallback expiryAction;
   public final long durationSeconds;

   public RefreshCountdownTimer(MultiStateHolder host, int id, long interval, long durationSeconds, boolean beepEnabled, CountdownCallback expiryAction) {
      super(host, id, interval, 0L);
      this.host = host;
      this.durationSeconds = durationSeconds;
      this.beepEnabled = beepEnabled;
      this.expiryAction = expiryAction;
   }

   @Override
   public final void onTick(long elapsedMillis) {
      // Integer division drops the fraction. With durationSeconds 30, 21999 ms gives remaining 9,
      // which is odd, so there is no beep; 22000 ms gives 8, so a beep is posted.
      long elapsedSeconds = elapsedMillis / 1000L;
      long remaining = this.durationSeconds - elapsedSeconds;
      this.remainingSeconds = remaining;
      // The expiry action is posted on every tick while remaining is zero or below, not only the
      // first time.
      if (remaining <= 0L) {
         CountdownCallback action = this.expiryAction;
         StringUtils.post(action, "RefreshTextCountdownTimer", "onExpired");
      } else if (this.beepEnabled && remaining <= 10L && remaining % 2L == 0L) {
         ApiRequestFactory beepTask = new ApiRequestFactory(9, this);
         StringUtils.post(beepTask, "RefreshTextCountdownTimer", "playAssetFile");
      }
   }
}
