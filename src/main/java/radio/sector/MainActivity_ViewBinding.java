package radio.sector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.c_2;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Binds the station views, kbps and the three codec views. Each codec click passes the clicked
   * view to selectCodec as a TextView.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.prev_station = c_2.d(source, R.id.prev_station, "field 'prev_station'");
    target.next_station = c_2.d(source, R.id.next_station, "field 'next_station'");
    target.kbps = c_2.e(source, R.id.kbps, "field 'kbps'", TextView.class);
    View view;
    view = c_2.d(source, R.id.codec_flac, "method 'selectCodec'");
    view.setOnClickListener(new a() {
      @Override
      public void a(View clicked) {
        target.selectCodec(c_2.a(clicked, "doClick", 0, "selectCodec", 0, TextView.class));
      }
    });
    view = c_2.d(source, R.id.codec_opus, "method 'selectCodec'");
    view.setOnClickListener(new a() {
      @Override
      public void a(View clicked) {
        target.selectCodec(c_2.a(clicked, "doClick", 0, "selectCodec", 0, TextView.class));
      }
    });
    view = c_2.d(source, R.id.codec_vorbis, "method 'selectCodec'");
    view.setOnClickListener(new a() {
      @Override
      public void a(View clicked) {
        target.selectCodec(c_2.a(clicked, "doClick", 0, "selectCodec", 0, TextView.class));
      }
    });
    // List order is opus, vorbis, flac, the same as the BindViews ids; selectBitrate stops at the
    // first tag match in this order.
    target.listCodec = c_2.g(c_2.e(source, R.id.codec_opus, "field 'listCodec'", TextView.class), c_2.e(source, R.id.codec_vorbis, "field 'listCodec'", TextView.class), c_2.e(source, R.id.codec_flac, "field 'listCodec'", TextView.class));
  }
}
