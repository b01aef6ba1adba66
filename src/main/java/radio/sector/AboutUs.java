package radio.sector;

import android.view.View;

public class AboutUs extends MainActivity{
    public void init(){

        //LoadSVG
        svg_icon.setImageAsset("logo_about.svg");
        svg_end_about_us.setImageAsset("svg_end_logo_about_us.svg");

        //OPEN | CLOSE
        close_about_us.setOnClickListener(v -> {
            // The drawer is unlocked before the panel is hidden so the menu can be opened again.
            UNLOCKED_menuDrawerLayout();
            template_about_us.setVisibility(View.GONE);

        });
    }
}
