/*
 * Wires an AboutUsActivity to its inflated layout: the constructor assigns the two SVG image
 * fields and attaches a debounced click listener that calls closeAboutAs on the close view. Each
 * lookup is required, so a missing id throws during binding, and unbind releases nothing.
 */
package radio.sector;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caverock.androidsvg.SVGImageView;

public class AboutUsActivity_ViewBinding implements Unbinder {
  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    target.svg_icon = Utils.findRequiredViewAsType(source, R.id.svg_icon, "field 'svg_icon'", SVGImageView.class);
    target.svg_end_about_us = Utils.findRequiredViewAsType(source, R.id.svg_end_about_us, "field 'svg_end_about_us'", SVGImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_about_us, "method 'closeAboutAs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeAboutAs();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
