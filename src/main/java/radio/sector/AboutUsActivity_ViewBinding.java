package radio.sector;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.c_2;

import com.caverock.androidsvg.SVGImageView;

public class AboutUsActivity_ViewBinding implements Unbinder {
  /**
   * Fills both SVG image fields from the source view and routes clicks on the close view to
   * target.closeAboutAs.
   */
  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    target.svg_icon = c_2.e(source, R.id.svg_icon, "field 'svg_icon'", SVGImageView.class);
    target.svg_end_about_us = c_2.e(source, R.id.svg_end_about_us, "field 'svg_end_about_us'", SVGImageView.class);
    View view;
    view = c_2.d(source, R.id.close_about_us, "method 'closeAboutAs'");
    view.setOnClickListener(new a() {
      @Override
      public void a(View clicked) {
        target.closeAboutAs();
      }
    });
  }
}
