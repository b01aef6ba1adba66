/*
 * Sends clicks on the close_sleep_timer view to SleepTimerActivity.closeSleepTimer through a
 * debouncing listener. findRequiredView throws when that view is missing, and unbind releases
 * nothing.
 */
package radio.sector;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SleepTimerActivity_ViewBinding implements Unbinder {
  public SleepTimerActivity_ViewBinding(SleepTimerActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.close_sleep_timer, "method 'closeSleepTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSleepTimer();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
