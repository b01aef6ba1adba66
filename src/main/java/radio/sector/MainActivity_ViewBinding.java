/*
 * Binds MainActivity to its layout. The two station views and kbps are assigned. Each of the three
 * codec views gets a debounced listener that calls selectCodec with the tapped view cast to
 * TextView. listCodec is then filled in the order opus, vorbis, flac. The listeners read listCodec
 * only when clicked, after the constructor has finished. Every lookup is required, so a missing id
 * throws during binding; unbind releases nothing.
 */
package radio.sector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.prev_station = Utils.findRequiredView(source, R.id.prev_station, "field 'prev_station'");
    target.next_station = Utils.findRequiredView(source, R.id.next_station, "field 'next_station'");
    target.kbps = Utils.findRequiredViewAsType(source, R.id.kbps, "field 'kbps'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.codec_flac, "method 'selectCodec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCodec(Utils.castParam(clicked, "doClick", 0, "selectCodec", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.codec_opus, "method 'selectCodec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCodec(Utils.castParam(clicked, "doClick", 0, "selectCodec", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.codec_vorbis, "method 'selectCodec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCodec(Utils.castParam(clicked, "doClick", 0, "selectCodec", 0, TextView.class));
      }
    });
    // The list order follows the @BindViews ids in MainActivity, opus, vorbis, flac, not the order
    // in which the listeners were attached above.
    target.listCodec = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.codec_opus, "field 'listCodec'", TextView.class), Utils.findRequiredViewAsType(source, R.id.codec_vorbis, "field 'listCodec'", TextView.class), Utils.findRequiredViewAsType(source, R.id.codec_flac, "field 'listCodec'", TextView.class));
  }

  @Override
  public void unbind() {
  }
}
