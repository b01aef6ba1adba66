/*
 * Sets the about layout and runs ButterKnife.bind; init then loads one SVG asset into each of the
 * two image fields, and closeAboutAs finishes the activity.
 */
package radio.sector;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.caverock.androidsvg.SVGImageView;

public class AboutUsActivity extends AppCompatActivity {
    SVGImageView svg_icon;
    SVGImageView svg_end_about_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        // Must come after setContentView, since binding looks its views up in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    public void init(){

        //LoadSVG
        svg_icon.setImageAsset("logo_about.svg");
        svg_end_about_us.setImageAsset("svg_end_logo_about_us.svg");
    }

    void closeAboutAs() {
        finish();
    }
}
