/*
 * Holds static references to the settings view, its close button, a seek bar and a buffer label,
 * shared by every instance.
 */
package radio.sector;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class Settings extends MainActivity {

    protected static View template_settings;
    protected static ImageView close_settings;
    protected static SeekBar seekBar;
    protected static TextView buffer;

    public void init(){
    }

    public void addBuffer(Integer buffer) {
    }
}
